/*
 * Finds paths over a tile grid for movers whose footprint is one tile, a 2 by 2 square or a larger
 * square, using breadth-first searches that share the work arrays of a SearchGrid. Each search
 * centres the grid's local window on the start tile, asks CollisionMap.isBlocked about every tile
 * a step would newly cover, records for each reached cell its step count and the direction of the
 * step that reached it, and stops when Goal.reached accepts a dequeued tile, storing that tile
 * through SearchGrid.setEnd. The findPath methods reset the grid, choose a search by footprint
 * size, can fall back to the reached tile closest to the goal rectangle, and then walk the stored
 * directions back from the end to emit only the turning points. findPath and findPathQuick read
 * grids[0], so initGrids, resetGrids or rebuildGrids must run before them. A separate static
 * helper turns one loaded archive file into an array of ModelData records.
 */
package unnamed;

public class PathFinder {

	/**
	 * Search grid for findPath and findPathQuick; only index 0 is ever read, and the field stays
	 * null until one of the grid-building methods assigns a one-element array.
	 */
	SearchGrid[] grids;

	static final int maxDepth = 25;

	static final int defaultSize = 2;

	static final int queueSize = 32768;

	/**
	 * Builds a new array of 28 TileType constants in declaration order on each call, so a caller
	 * can modify its copy without affecting later results.
	 */
	static TileType[] nodeTypes(byte guard) {
		try {
			return new TileType[] {
				TileType.FIRST, TileType.SECOND, TileType.THIRD, TileType.FOURTH, TileType.FIFTH, TileType.SIXTH, TileType.SEVENTH, TileType.EIGHTH, TileType.NINTH, TileType.TENTH, TileType.ELEVENTH, TileType.TWELFTH, TileType.THIRTEENTH, TileType.FOURTEENTH,
				TileType.FIFTEENTH, TileType.SIXTEENTH, TileType.SEVENTEENTH, TileType.EIGHTEENTH, TileType.NINETEENTH, TileType.TWENTIETH, TileType.TWENTY_FIRST, TileType.TWENTY_SECOND, TileType.TWENTY_THIRD, TileType.TWENTY_FOURTH, TileType.TWENTY_FIFTH, TileType.TWENTY_SIXTH, TileType.TWENTY_SEVENTH, TileType.TWENTY_EIGHTH
			};
		} catch (RuntimeException e) {
			// Any runtime failure is passed to ErrorWrapper.wrap along with a fixed label, and
			// whatever wrap returns is thrown in its place; the other try blocks in this class
			// follow the same pattern.
			throw ErrorWrapper.wrap(e, "lw.ae()");
		}
	}

	/**
	 * Replaces grids with a one-element array holding a new SearchGrid whose dimensions come from
	 * Settings.instance gridWidth and gridHeight, each multiplied by a fixed constant in int
	 * arithmetic. The previous grid and all of its search state are dropped.
	 */
	public void initGrids(int guard) {
		try {
			this.grids = new SearchGrid[1];
			Settings settings = Settings.instance;
			this.grids[0] = new SearchGrid(settings.gridWidth * 694917719, settings.gridHeight * 1471367001);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.av()");
		}
	}

	/**
	 * Returns a new four-element array of Direction constants on each call, so callers may reorder
	 * or overwrite it.
	 */
	public static Direction[] allDirections(int guard) {
		try {
			return new Direction[] {
				Direction.FIRST, Direction.SECOND, Direction.THIRD, Direction.FOURTH
			};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.av()");
		}
	}

	/**
	 * Multiplies the node's index field by a fixed constant in 32-bit arithmetic; the product
	 * wraps on overflow instead of failing, and a null node throws NullPointerException.
	 */
	public static int readIndex(Node node) {
		return node.index * 1327275491;
	}

	/**
	 * Performs the same grid replacement as initGrids but without the error wrapper, so a failure
	 * while reading Settings.instance reaches the caller unchanged.
	 */
	public void resetGrids() {
		this.grids = new SearchGrid[1];
		Settings settings = Settings.instance;
		this.grids[0] = new SearchGrid(settings.gridWidth * 694917719, settings.gridHeight * 1471367001);
	}

	/**
	 * Static form of the one-grid replacement, applied to the grids field of the instance that is
	 * passed in.
	 */
	public static void resetGridsOf(PathFinder pathFinder) {
		if(pathFinder == null) pathFinder.resetGrids();
		pathFinder.grids = new SearchGrid[1];
		Settings settings = Settings.instance;
		pathFinder.grids[0] = new SearchGrid(settings.gridWidth * 694917719, settings.gridHeight * 1471367001);
	}

	/**
	 * Breadth-first search for a one-tile mover that starts at (startX, startY) in absolute tile
	 * coordinates. It writes step counts into distances and arrival directions into directions,
	 * both indexed by local window coordinates, and returns true as soon as Goal.reached accepts a
	 * dequeued tile. Any nonzero directions cell counts as visited, so values left over from an
	 * earlier search would block those cells; findPathCore resets the grid first for this reason.
	 * A guard of 1612218878 or less makes the first loop pass throw; findPathCore,
	 * findPathToNearest and findPathToNearestAlt all pass larger values.
	 */
	final boolean searchPathUnit(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid, int guard) {
		try {
			int width = grid.width((byte) 0);
			int height = grid.height((byte) -66);
			// distances and directions are both indexed [localX][localY], so the first index is
			// the x axis; the queue arrays hold absolute coordinates, not local ones.
			int[][] distances = SearchGrid.distances(grid, (short) 222);
			int[][] directions = SearchGrid.directions(grid, (byte) 79);
			int[] queueX = grid.queueX(-2028539772);
			int[] queueY = grid.queueY(-425615664);
			int queueMask = grid.queueMask((short) 255);
			int currentX = startX;
			int currentY = startY;
			// The window is centred on the start. For example, with width 104 the centre column is
			// 52, and a start at x 3200 gives originX 3148, so an absolute x of 3201 lands in
			// local column 53.
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			// The start gets a nonzero marker so it counts as visited and is never enqueued a
			// second time. The backtrack halts at the start coordinates before it would read this
			// value as a direction.
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			// queueX and queueY act as a ring buffer: head is the next entry to read and tail is
			// the next free slot, both wrapped with queueMask. The loop ends when head catches up
			// with tail, which means every cell reached has been expanded.
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			// The start occupies slot 0 and tail becomes 1. Its distance was set to 0 above, so
			// its neighbours receive cost 1.
			queueY[tail++] = currentY;

			// breadth-first search over the grid, centred on the start tile
			while(tail != head) {
				// The same guard comparison repeats throughout the loop. With the values passed by
				// the calls in this class it never fires, so it only costs a comparison on each
				// pass.
				if(guard <= 1612218878) throw new IllegalStateException();

				currentX = queueX[head];
				currentY = queueY[head];
				// ANDing with queueMask keeps head within 0..queueMask, so reads wrap back to the
				// start of the buffer instead of running past the mask.
				head = head + 1 & queueMask;
				// localX and localY index the grid arrays. mapX and mapY are the same tile
				// measured from the collision map's base, which is the form isBlocked takes.
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - collisionMap.baseX(1713094960);
				int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 7957);
				// The goal is tested when a tile leaves the queue rather than when it enters.
				// Because breadth-first order dequeues tiles by increasing step count, the first
				// tile accepted is one of those with the fewest steps from the start.
				if(goal.reached(1, currentX, currentY, collisionMap, (byte) 64)) {
					grid.setEnd(currentX, currentY, -768637108);
					return true;
				}

				// Each neighbour costs exactly one step more than the current tile, diagonals
				// included, so distances count moves rather than geometric length.
				int nextDistance = 1 + distances[localX][localY];
				// The localX > 0 test keeps the index localX - 1 inside the arrays. A zero in
				// directions means the cell has not been reached yet.
				if(localX > 0) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(0 == directions[localX - 1][localY] && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, 660108619)) {
						if(guard <= 1612218878) throw new IllegalStateException();

						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = 1 + tail & queueMask;
						// Value 2 means the cell was reached by a step toward lower x, and the
						// backtrack reads bit 2 to step back to x + 1. A cell is marked as it is
						// enqueued, so each cell enters the queue at most once and the queue never
						// holds more entries than the grid has cells.
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextDistance;
					}
				}

				if(localX < width - 1) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(directions[localX + 1][localY] == 0) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 1277222560)) {
							queueX[tail] = currentX + 1;
							queueY[tail] = currentY;
							tail = tail + 1 & queueMask;
							// Value 8 marks arrival by a step toward higher x; the backtrack
							// reverses it with x - 1.
							directions[localX + 1][localY] = 8;
							distances[localX + 1][localY] = nextDistance;
						}
					}
				}

				if(localY > 0) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(directions[localX][localY - 1] == 0) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, 697598861)) {
							if(guard <= 1612218878) throw new IllegalStateException();

							queueX[tail] = currentX;
							queueY[tail] = currentY - 1;
							tail = tail + 1 & queueMask;
							// Value 1 marks arrival by a step toward lower y and value 4 by a step
							// toward higher y; the backtrack adds 1 to y for bit 1 and subtracts 1
							// for bit 4.
							directions[localX][localY - 1] = 1;
							distances[localX][localY - 1] = nextDistance;
						}
					}
				}

				if(localY < height - 1) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, mapY + 1, 1076101408, -966167809)) {
						if(guard <= 1612218878) throw new IllegalStateException();

						queueX[tail] = currentX;
						queueY[tail] = currentY + 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY + 1] = 4;
						distances[localX][1 + localY] = nextDistance;
					}
				}

				// A diagonal step needs three clear tiles: the diagonal tile and both side tiles
				// the move passes between. This keeps the path from slipping between two blocked
				// tiles that meet at a corner.
				if(localX > 0) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(localY > 0 && 0 == directions[localX - 1][localY - 1]) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, -1174840029)) {
							if(guard <= 1612218878) throw new IllegalStateException();

							if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, 747895143)) {
								if(guard <= 1612218878) throw new IllegalStateException();

								if(!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -1903173693)) {
									if(guard <= 1612218878) throw new IllegalStateException();

									queueX[tail] = currentX - 1;
									queueY[tail] = currentY - 1;
									tail = 1 + tail & queueMask;
									// 3 is bits 1 and 2 together, so a single backtrack move
									// undoes both axes, going to x + 1 and y + 1.
									directions[localX - 1][localY - 1] = 3;
									distances[localX - 1][localY - 1] = nextDistance;
								}
							}
						}
					}
				}

				if(localX < width - 1) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(localY > 0) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(0 == directions[localX + 1][localY - 1]) {
							if(guard <= 1612218878) throw new IllegalStateException();

							if(!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, -1275145750) && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, -1851925691)) {
								if(guard <= 1612218878) throw new IllegalStateException();

								if(!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -1091584657)) {
									if(guard <= 1612218878) throw new IllegalStateException();

									queueX[tail] = currentX + 1;
									queueY[tail] = currentY - 1;
									tail = 1 + tail & queueMask;
									// 9 combines bits 8 and 1, so the backtrack moves to x - 1 and
									// y + 1.
									directions[localX + 1][localY - 1] = 9;
									distances[1 + localX][localY - 1] = nextDistance;
								}
							}
						}
					}
				}

				if(localX > 0 && localY < height - 1) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(directions[localX - 1][1 + localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, -1768593097)) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, -854471998)) {
							if(guard <= 1612218878) throw new IllegalStateException();

							if(!CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, 1148019660)) {
								if(guard <= 1612218878) throw new IllegalStateException();

								queueX[tail] = currentX - 1;
								queueY[tail] = 1 + currentY;
								tail = 1 + tail & queueMask;
								// 6 combines bits 2 and 4, so the backtrack moves to x + 1 and y -
								// 1.
								directions[localX - 1][1 + localY] = 6;
								distances[localX - 1][localY + 1] = nextDistance;
							}
						}
					}
				}

				if(localX < width - 1) {
					if(guard <= 1612218878) throw new IllegalStateException();

					if(localY < height - 1) {
						if(guard <= 1612218878) throw new IllegalStateException();

						if(0 == directions[localX + 1][1 + localY]) {
							if(guard <= 1612218878) throw new IllegalStateException();

							if(!CollisionMap.isBlocked(collisionMap, mapX + 1, 1 + mapY, 1076101600, -867500726) && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 423778253)) {
								if(guard <= 1612218878) throw new IllegalStateException();

								if(!CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, 1269745582)) {
									if(guard <= 1612218878) throw new IllegalStateException();

									queueX[tail] = currentX + 1;
									queueY[tail] = 1 + currentY;
									tail = 1 + tail & queueMask;
									// 12 combines bits 8 and 4, so the backtrack moves to x - 1
									// and y - 1. This is the last neighbour examined for each
									// dequeued cell.
									directions[1 + localX][1 + localY] = 12;
									distances[localX + 1][localY + 1] = nextDistance;
								}
							}
						}
					}
				}
			}

			// When the queue empties without a goal, the last tile dequeued is stored as the end
			// and false is returned. The findPath methods then either replace this end with a
			// fallback tile or return -1, so they never walk back from it.
			grid.setEnd(currentX, currentY, -768637108);
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.an()");
		}
	}

	/**
	 * Breadth-first search for a square footprint of size by size tiles. The queued tile is the
	 * footprint's low corner, so the footprint covers mapX..mapX+size-1 and mapY..mapY+size-1. A
	 * straight step is allowed only if the whole column or row the footprint moves into is clear.
	 * A diagonal step needs its corner tile plus the column and row the footprint sweeps into.
	 * Runs without a guard or an error wrapper, so failures propagate directly.
	 */
	final boolean searchPathRadius(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -27);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 48);
		int[] queueX = grid.queueX(324521763);
		int[] queueY = grid.queueY(-1898101715);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The start marker is nonzero so the start counts as visited. The backtrack stops on the
		// start coordinates and never decodes this value.
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		// The label lets the final diagonal's inner loop abandon the rest of the current cell in a
		// single jump.
		search:
		while(tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(-1072212514);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 423);
			// The footprint size is passed to the goal test, so acceptance can depend on the whole
			// square and not only on its corner tile.
			if(goal.reached(size, currentX, currentY, collisionMap, (byte) 21)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = distances[localX][localY] + 1;
			// A step toward lower x tests column mapX - 1: first the two end rows, then rows
			// 1..size-2 in the loop. For size 3, this tests rows mapY and mapY + 2 here, then mapY
			// + 1 at step 1; step 2 reaches size - 1 and the cell is enqueued.
			if(localX > 0 && 0 == directions[localX - 1][localY] && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, 425279535) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + size - 1, 1076101432, -1798385184))) {
				// The cell is enqueued only when step reaches size - 1 with no blocked tile found.
				// Any blocked tile breaks out of the loop with nothing queued.
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + mapY, 1076101438, 1298667174)) {
						break;
					}

					step++;
				}
			}

			// localX < width - size leaves room in the window for the whole footprint after it
			// moves to localX + 1. The column entered is mapX + size, one past the footprint's far
			// edge.
			if(localX < width - size && directions[1 + localX][localY] == 0 && (!CollisionMap.isBlocked(collisionMap, size + mapX, mapY, 1076101507, -2028487720) && !CollisionMap.isBlocked(collisionMap, size + mapX, mapY + size - 1, 1076101600, -512958698))) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[1 + localX][localY] = 8;
						distances[1 + localX][localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX + size, step + mapY, 1076101603, -21393637)) {
						break;
					}

					step++;
				}
			}

			// A step toward lower y tests row mapY - 1 across columns mapX..mapX+size-1: the two
			// ends in the condition and the interior in the loop.
			if(localY > 0 && (directions[localX][localY - 1] == 0 && (!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, -1396372327) && !CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY - 1, 1076101507, -427836852)))) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, 1340619830)) {
						break;
					}

					step++;
				}
			}

			// A step toward higher y enters row mapY + size, the first row beyond the footprint,
			// and tests its ends before its interior.
			if(localY < height - size && (0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, size + mapY, 1076101432, 218035242)) && !CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY + size, 1076101600, 920674980)) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY + 1;
						tail = 1 + tail & queueMask;
						directions[localX][1 + localY] = 4;
						distances[localX][1 + localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, step + mapX, size + mapY, 1076101624, 44788026)) {
						break;
					}

					step++;
				}
			}

			// A diagonal tests the corner tile first, then at each step from 1 to size-1 one tile
			// in the column and one in the row it sweeps into. For size 2 that is the corner
			// (mapX-1, mapY-1), then (mapX-1, mapY) and (mapX, mapY-1) at step 1. This is why the
			// loop bound is size rather than size - 1.
			if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 663402863)) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + (mapY - 1), 1076101438, -1403550986) || CollisionMap.isBlocked(collisionMap, mapX - 1 + step, mapY - 1, 1076101519, 129497653)) {
						break;
					}

					step++;
				}
			}

			// Toward higher x and lower y, the corner is (mapX+size, mapY-1). The loop then sweeps
			// column mapX+size upward from mapY and row mapY-1 from mapX+1.
			if(localX < width - size && localY > 0 && directions[1 + localX][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + size, mapY - 1, 1076101507, 646744204)) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY - 1] = 9;
						distances[1 + localX][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, size + mapX, step + (mapY - 1), 1076101603, 820621186) || CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, 240546142)) {
						break;
					}

					step++;
				}
			}

			// Toward lower x and higher y, the corner is (mapX-1, mapY+size). The loop then sweeps
			// column mapX-1 and row mapY+size.
			if(localX > 0 && localY < height - size && directions[localX - 1][1 + localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, size + mapY, 1076101432, -29414621)) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY + 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][1 + localY] = 6;
						distances[localX - 1][localY + 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + step, 1076101438, 1354650151) || CollisionMap.isBlocked(collisionMap, step + (mapX - 1), size + mapY, 1076101624, -918678779)) {
						break;
					}

					step++;
				}
			}

			// The last diagonal uses continue search when any tile is blocked, jumping straight to
			// the next queued cell. That is equivalent to skipping only this neighbour because no
			// neighbour is examined after it; any code added below it would be skipped as well.
			if(localX < width - size && localY < height - size && 0 == directions[localX + 1][1 + localY] && !CollisionMap.isBlocked(collisionMap, mapX + size, mapY + size, 1076101600, -1256329910)) {
				for(int step = 1; step < size; ++step) {
					if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY + size, 1076101624, -588371491) || CollisionMap.isBlocked(collisionMap, size + mapX, step + mapY, 1076101603, 511569438)) {
						continue search;
					}
				}

				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = tail + 1 & queueMask;
				directions[1 + localX][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextDistance;
			}
		}

		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Breadth-first search for a 2 by 2 footprint covering mapX..mapX+1 and mapY..mapY+1. Each
	 * straight step tests the two tiles of the column or row it enters. Each diagonal step tests
	 * the three tiles the square newly covers. Runs without a guard or an error wrapper.
	 */
	final boolean searchPathAlt2(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -114);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 89);
		int[] queueX = grid.queueX(1180324680);
		int[] queueY = grid.queueY(-1991638363);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The start marker here is a different nonzero value from the other searches; the visited
		// test only checks for nonzero, and the backtrack stops before reading it.
		directions[centerX][centerY] = 454724516;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		while(tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = 1 + head & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(-836526735);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 12901);
			// The goal test is given footprint size 2 to match the square being moved.
			if(goal.reached(2, currentX, currentY, collisionMap, (byte) 101)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = 1 + distances[localX][localY];
			if(localX > 0 && (directions[localX - 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, 433121914) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, 450051558))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextDistance;
			}

			// The width - 2 bound keeps the square's far column inside the window after the step.
			// The column entered is mapX + 2, tested at rows mapY and mapY + 1.
			if(localX < width - 2 && directions[localX + 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101507, -1991077875) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY + 1, 1076101600, -375077891)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY] = 8;
				distances[localX + 1][localY] = nextDistance;
			}

			if(localY > 0 && directions[localX][localY - 1] == 0 && (!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, 1158258535) && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, -1583707460))) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextDistance;
			}

			// A step toward higher y enters row mapY + 2 and tests both of its tiles, mapX and
			// mapX + 1.
			if(localY < height - 2 && 0 == directions[localX][1 + localY] && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101432, 1312749033) && !CollisionMap.isBlocked(collisionMap, mapX + 1, 2 + mapY, 1076101600, -1658926383)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = tail + 1 & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][1 + localY] = nextDistance;
			}

			// Moving the square toward lower x and y newly covers (mapX-1, mapY), the corner
			// (mapX-1, mapY-1) and (mapX, mapY-1). All three must be clear.
			if(localX > 0 && localY > 0 && (directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101438, -1124136759) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 860183154) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101519, 714415171))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextDistance;
			}

			// Toward higher x and lower y, the square newly covers (mapX+1, mapY-1), (mapX+2,
			// mapY-1) and (mapX+2, mapY).
			if(localX < width - 2 && localY > 0 && 0 == directions[1 + localX][localY - 1] && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101519, -34039328) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY - 1, 1076101507, -763456239) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101603, -881938055)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY - 1] = 9;
				distances[localX + 1][localY - 1] = nextDistance;
			}

			// Toward lower x and higher y, the square newly covers (mapX-1, mapY+1), (mapX-1,
			// mapY+2) and (mapX, mapY+2).
			if(localX > 0 && localY < height - 2 && 0 == directions[localX - 1][1 + localY] && !CollisionMap.isBlocked(collisionMap, mapX - 1, 1 + mapY, 1076101438, -1535664431) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 2, 1076101432, 130944172) && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101624, -1863424095)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextDistance;
			}

			// Toward higher x and y, the square newly covers (mapX+1, mapY+2), (mapX+2, mapY+2)
			// and (mapX+2, mapY+1).
			if(localX < width - 2 && localY < height - 2 && directions[1 + localX][1 + localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY + 2, 1076101624, 751997665) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 2, 1076101600, -1397036620) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 1, 1076101603, -1286947087)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextDistance;
			}
		}

		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Runs findPathCore on grids[0] inside the error wrapper. The guard value passed lies below
	 * the threshold checked inside findPathCore, so those checks do not throw. Returns -1 when
	 * nothing usable was reached, 0 when the end is the start, or otherwise the number of
	 * waypoints written.
	 */
	public int findPath(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, boolean allowNearest, int[] pathX, int[] pathY, int guard) {
		try {
			return this.findPathCore(startX, startY, size, goal, collisionMap, allowNearest, pathX, pathY, this.grids[0], -2046753734);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.at()");
		}
	}

	/**
	 * Makes the same call as findPath but without the catch, so a runtime failure, such as grids
	 * still being null, reaches the caller unwrapped. Its guard value is also below findPathCore's
	 * threshold.
	 */
	public int findPathQuick(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, boolean allowNearest, int[] pathX, int[] pathY) {
		return this.findPathCore(startX, startY, size, goal, collisionMap, allowNearest, pathX, pathY, this.grids[0], -1827600731);
	}

	/**
	 * Resets the grid, runs the search that matches size, and turns the result into waypoints in
	 * pathX and pathY. Returns -1 if the goal was not reached and either allowNearest is false or
	 * no reached tile lies in the fallback window. Returns 0, with the start in slot 0, when the
	 * chosen end is the start. Otherwise returns the waypoint count, at most pathX.length. pathY
	 * must be at least as long as pathX, and a guard of -1748650454 or more makes the internal
	 * checks throw.
	 */
	int findPathCore(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, boolean allowNearest, int[] pathX, int[] pathY, SearchGrid grid, int guard) {
		try {
			// The reset must come before the search, because every search treats any nonzero
			// directions cell as already visited.
			grid.reset(768477798);
			int width = grid.width((byte) 0);
			int height = grid.height((byte) -26);
			int[][] distances = SearchGrid.distances(grid, (short) 222);
			int[][] directions = SearchGrid.directions(grid, (byte) 100);
			int[] queueX = grid.queueX(563513550);
			int[] queueY = grid.queueY(-1159686019);
			boolean found;
			// Size 1 and size 2 use the fixed-footprint searches. Every other value, including
			// zero and negative sizes, goes to searchPathSized.
			if(1 == size) {
				if(guard >= -1748650454) throw new IllegalStateException();

				found = this.searchPathUnit(startX, startY, goal, collisionMap, grid, 1996614885);
			} else if(2 == size) {
				found = this.searchPathWide(startX, startY, goal, collisionMap, grid, -399685811);
			} else {
				found = this.searchPathSized(startX, startY, size, goal, collisionMap, grid, -908688123);
			}

			// Recomputes the window origin that the search used, so the local indices computed
			// here line up with the distances and directions it filled.
			int originX = startX - (width >> 1);
			int originY = startY - (height >> 1);
			// endX and endY start as the end the search recorded: the accepted tile on success, or
			// the last dequeued tile on failure.
			int endX = grid.endX((byte) 104);
			int endY = grid.endY(1041465838);
			if(!found) {
				if(guard >= -1748650454) throw new IllegalStateException();

				if(!allowNearest) {
					return -1;
				}

				if(guard >= -1748650454) throw new IllegalStateException();

				// pick the reachable tile closest to the goal area
				int bestDistance = Integer.MAX_VALUE;
				// The fallback scans a 21 by 21 square, 10 tiles either side of the goal's corner,
				// and keeps the reached tile with the smallest squared distance to the goal
				// rectangle. Ties go to the tile with the lower step cost.
				int bestCost = Integer.MAX_VALUE;
				int radius = 10;
				// The goal's fields are each multiplied by a fixed constant in int arithmetic, and
				// the products are used as the rectangle's corner x and y and its width and
				// height.
				int goalX = -119525533 * goal.x;
				int goalY = 1419634615 * goal.y;
				int goalWidth = 2063768593 * goal.width;
				int goalHeight = 1083678259 * goal.height;

				for(int x = goalX - radius; x <= goalX + radius; ++x) {
					if(guard >= -1748650454) throw new IllegalStateException();

					for(int y = goalY - radius; y <= goalY + radius; ++y) {
						if(guard >= -1748650454) throw new IllegalStateException();

						// Tiles outside the local window are rejected before distances is indexed.
						// Cells whose stored cost is 100 or more are not treated as reached.
						int localX = x - originX;
						int localY = y - originY;
						if(localX >= 0) {
							if(guard >= -1748650454) throw new IllegalStateException();

							if(localY >= 0) {
								if(guard >= -1748650454) throw new IllegalStateException();

								if(localX < width && localY < height && distances[localX][localY] < 100) {
									// dx is the gap between x and the rectangle on the x axis, and
									// is zero inside it. With goalX 10 and goalWidth 2 the
									// rectangle spans 10..11, so x 14 gives dx 14 - 11 = 3 and x 8
									// gives dx 2.
									int dx = 0;
									if(x < goalX) {
										if(guard >= -1748650454) throw new IllegalStateException();

										dx = goalX - x;
									} else if(x > goalWidth + goalX - 1) {
										if(guard >= -1748650454) throw new IllegalStateException();

										dx = x - (goalX + goalWidth - 1);
									}

									// dy works the same way on y, using goalY and goalHeight, and
									// is zero for any y inside the rectangle's rows.
									int dy = 0;
									if(y < goalY) {
										if(guard >= -1748650454) throw new IllegalStateException();

										dy = goalY - y;
									} else if(y > goalY + goalHeight - 1) {
										if(guard >= -1748650454) throw new IllegalStateException();

										dy = y - (goalHeight + goalY - 1);
									}

									// The squared distance avoids a square root but keeps the
									// ordering: dx 3 with dy 0 gives 9, dx 2 with dy 2 gives 8, so
									// the second tile is preferred.
									int distance = dx * dx + dy * dy;
									// A strictly farther tile is skipped. An equally far tile
									// replaces the best only if its step cost is strictly lower,
									// so among equal tiles the first one scanned with the lowest
									// cost is kept.
									if(distance >= bestDistance) {
										if(guard >= -1748650454) throw new IllegalStateException();

										if(bestDistance != distance) continue;

										if(guard >= -1748650454) throw new IllegalStateException();

										if(distances[localX][localY] >= bestCost) continue;
									}

									bestDistance = distance;
									bestCost = distances[localX][localY];
									endX = x;
									endY = y;
								}
							}
						}
					}
				}

				// A best distance still at MAX_VALUE means no tile in the window was reached, so
				// there is no fallback end and the method gives up.
				if(bestDistance == Integer.MAX_VALUE) {
					if(guard >= -1748650454) throw new IllegalStateException();

					return -1;
				}
			}

			// An end equal to the start needs no movement. The start is written to slot 0 and 0 is
			// returned, so a return of 0 does not mean slot 0 is empty.
			if(endX == startX) {
				if(guard >= -1748650454) throw new IllegalStateException();

				if(endY == startY) {
					if(guard >= -1748650454) throw new IllegalStateException();

					pathX[0] = endX;
					pathY[0] = endY;
					return 0;
				}
			}

			// walk back from the end tile, recording each turn
			int pathLength = 0;
			// The search queue is reused as a stack of waypoints, starting with the end tile; the
			// search has finished with its contents.
			queueX[pathLength] = endX;
			queueY[pathLength++] = endY;
			int previousDirection;
			// previousDirection starts equal to the end's own direction, so the end is not pushed
			// a second time on the first pass.
			int direction = previousDirection = directions[endX - originX][endY - originY];

			while(true) {
				// The start check runs before any push and before reading a direction, so the
				// start tile is never added to the path and its marker value is never used as a
				// direction.
				if(startX == endX) {
					if(guard >= -1748650454) throw new IllegalStateException();

					if(startY == endY) {
						// The stack holds the end first and the corner nearest the start last, so
						// popping writes waypoints in travel order. For example, from start (0,0),
						// two steps toward higher x to (2,0), then one toward higher y to end
						// (2,1): the stack is (2,1), (2,0), the output is (2,0), (2,1), and the
						// count is 2.
						int count = 0;

						while(pathLength-- > 0) {
							pathX[count] = queueX[pathLength];
							pathY[count++] = queueY[pathLength];
							// Copying stops once pathX is full. The waypoints kept are those
							// nearest the start; the later ones, including the end, are dropped.
							if(count < pathX.length) continue;

							if(guard >= -1748650454) throw new IllegalStateException();
							break;
						}

						return count;
					}

					if(guard >= -1748650454) throw new IllegalStateException();
				}

				// A change of direction means the current tile is a corner, so it is pushed. Tiles
				// along a straight run are passed over and never stored.
				if(previousDirection != direction) {
					if(guard >= -1748650454) throw new IllegalStateException();

					previousDirection = direction;
					queueX[pathLength] = endX;
					queueY[pathLength++] = endY;
				}

				// Each bit reverses the step that reached this tile: bit 2 steps back to x + 1 and
				// bit 8 to x - 1, while bits 1 and 4 do the same for y. The combined values 3, 6,
				// 9 and 12 move both axes in one pass.
				if((direction & 2) != 0) {
					if(guard >= -1748650454) throw new IllegalStateException();

					++endX;
				} else if((direction & 8) != 0) {
					if(guard >= -1748650454) throw new IllegalStateException();

					--endX;
				}

				if((direction & 1) != 0) {
					++endY;
				} else if(0 != (direction & 4)) {
					if(guard >= -1748650454) throw new IllegalStateException();

					--endY;
				}

				// The next direction is read from the tile just stepped onto. Every tile on the
				// chain back to the start was given a nonzero direction when it was enqueued, so
				// the walk reaches the start.
				direction = directions[endX - originX][endY - originY];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.ag()");
		}
	}

	/**
	 * Square-footprint search that tests the same tiles in the same neighbour order as
	 * searchPathRadius, wrapped in the error handler and checked against a guard. A guard equal to
	 * 22751753 makes it throw; the calls in this class pass other values. The labelled blocks let
	 * a blocked interior tile abandon only one neighbour, and continue search lets the final
	 * diagonal abandon the rest of the cell.
	 */
	final boolean searchPathSized(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, SearchGrid grid, int guard) {
		try {
			int width = grid.width((byte) 0);
			int height = grid.height((byte) -100);
			int[][] distances = SearchGrid.distances(grid, (short) 222);
			int[][] directions = SearchGrid.directions(grid, (byte) 64);
			int[] queueX = grid.queueX(-93855849);
			int[] queueY = grid.queueY(-713118564);
			int queueMask = grid.queueMask((short) 255);
			int currentX = startX;
			int currentY = startY;
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;

			// The label is the target of continue search in the final diagonal.
			search:
			while(tail != head) {
				if(guard == 22751753) throw new IllegalStateException();

				currentX = queueX[head];
				currentY = queueY[head];
				head = head + 1 & queueMask;
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - collisionMap.baseX(-1452009436);
				int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 23685);
				// The goal test receives the footprint size, as in the other square searches.
				if(goal.reached(size, currentX, currentY, collisionMap, (byte) 30)) {
					if(guard == 22751753) throw new IllegalStateException();

					grid.setEnd(currentX, currentY, -768637108);
					return true;
				}

				int nextDistance = distances[localX][localY] + 1;
				// Toward lower x, the two end rows of column mapX - 1 are tested before the loop
				// covers rows 1..size-2. If either end is blocked, nothing is queued for this
				// neighbour.
				if(localX > 0) {
					if(guard == 22751753) throw new IllegalStateException();

					if(0 != directions[localX - 1][localY]) {
						if(guard == 22751753) throw new IllegalStateException();
					} else if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, 868775725)) {
						if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + size - 1, 1076101432, 119998255)) {
							int step = 1;
							while(true) {
								// Reaching size - 1 means every row of the entered column was
								// clear; a blocked row breaks out earlier with nothing queued.
								if(step >= size - 1) {
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY;
									tail = tail + 1 & queueMask;
									directions[localX - 1][localY] = 2;
									distances[localX - 1][localY] = nextDistance;
									break;
								}

								if(guard == 22751753) throw new IllegalStateException();

								if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + mapY, 1076101438, -765262073)) {
									if(guard == 22751753) throw new IllegalStateException();
									break;
								}

								step++;
							}
						} else if(guard == 22751753) throw new IllegalStateException();
					}
				}

				// The width - size bound keeps the whole footprint inside the window after the
				// step to localX + 1. The column entered is mapX + size.
				if(localX < width - size) {
					if(guard == 22751753) throw new IllegalStateException();

					if(directions[1 + localX][localY] != 0) {
						if(guard == 22751753) throw new IllegalStateException();
					} else if(!CollisionMap.isBlocked(collisionMap, size + mapX, mapY, 1076101507, -1806675915) && !CollisionMap.isBlocked(collisionMap, size + mapX, mapY + size - 1, 1076101600, -519759987)) {
						int step = 1;
						while(true) {
							if(step >= size - 1) {
								queueX[tail] = 1 + currentX;
								queueY[tail] = currentY;
								tail = tail + 1 & queueMask;
								directions[1 + localX][localY] = 8;
								distances[1 + localX][localY] = nextDistance;
								break;
							}

							if(guard == 22751753) throw new IllegalStateException();

							if(CollisionMap.isBlocked(collisionMap, mapX + size, step + mapY, 1076101603, -1766459198)) {
								break;
							}

							step++;
						}
					}
				}

				// break south leaves this block without queueing the step toward lower y; the
				// block that follows still runs.
				south:
				{
					if(localY > 0) {
						if(guard == 22751753) throw new IllegalStateException();

						if(directions[localX][localY - 1] != 0) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, -2085224162)) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(!CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY - 1, 1076101507, -766610257)) {
							// The interior columns 1..size-2 of row mapY - 1 are checked here,
							// because the two end columns were tested just above. For size 2 the
							// loop body never runs.
							for(int step = 1; step < size - 1; ++step) {
								if(guard == 22751753) throw new IllegalStateException();

								if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, 1078886721)) {
									if(guard == 22751753) throw new IllegalStateException();
									break south;
								}
							}

							queueX[tail] = currentX;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[localX][localY - 1] = 1;
							distances[localX][localY - 1] = nextDistance;
						} else if(guard == 22751753) throw new IllegalStateException();
					}
				}

				north:
				{
					// Toward higher y, the row entered is mapY + size. A blocked interior tile
					// exits through break north without queueing.
					if(localY < height - size) {
						if(0 != directions[localX][localY + 1]) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX, size + mapY, 1076101432, 1470515285)) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(!CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY + size, 1076101600, 1120549998)) {
							for(int step = 1; step < size - 1; ++step) {
								if(guard == 22751753) throw new IllegalStateException();

								if(CollisionMap.isBlocked(collisionMap, step + mapX, size + mapY, 1076101624, -140603906)) {
									break north;
								}
							}

							queueX[tail] = currentX;
							queueY[tail] = currentY + 1;
							tail = 1 + tail & queueMask;
							directions[localX][1 + localY] = 4;
							distances[localX][1 + localY] = nextDistance;
						} else if(guard == 22751753) throw new IllegalStateException();
					}
				}

				// The diagonal toward lower x and y tests the corner (mapX-1, mapY-1), then at
				// each step from 1 to size-1 one tile in column mapX - 1 and one in row mapY - 1.
				// Any blocked tile ends the loop with nothing queued.
				if(localX > 0 && localY > 0) {
					if(guard == 22751753) throw new IllegalStateException();

					if(directions[localX - 1][localY - 1] != 0) {
						if(guard == 22751753) throw new IllegalStateException();
					} else if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 223448565)) {
						int step = 1;
						while(true) {
							if(step >= size) {
								queueX[tail] = currentX - 1;
								queueY[tail] = currentY - 1;
								tail = 1 + tail & queueMask;
								directions[localX - 1][localY - 1] = 3;
								distances[localX - 1][localY - 1] = nextDistance;
								break;
							}

							if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + (mapY - 1), 1076101438, -744470068)) {
								if(guard == 22751753) throw new IllegalStateException();
								break;
							}

							if(CollisionMap.isBlocked(collisionMap, mapX - 1 + step, mapY - 1, 1076101519, 426227680)) {
								if(guard == 22751753) throw new IllegalStateException();
								break;
							}

							step++;
						}
					} else if(guard == 22751753) throw new IllegalStateException();
				}

				// Toward higher x and lower y, the corner (mapX+size, mapY-1) is tested first,
				// then column mapX+size upward and row mapY-1 from mapX+1.
				if(localX < width - size) {
					if(guard == 22751753) throw new IllegalStateException();

					if(localY > 0) {
						if(guard == 22751753) throw new IllegalStateException();

						if(directions[1 + localX][localY - 1] != 0) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(!CollisionMap.isBlocked(collisionMap, mapX + size, mapY - 1, 1076101507, -108571420)) {
							int step = 1;
							while(true) {
								if(step >= size) {
									queueX[tail] = 1 + currentX;
									queueY[tail] = currentY - 1;
									tail = tail + 1 & queueMask;
									directions[localX + 1][localY - 1] = 9;
									distances[1 + localX][localY - 1] = nextDistance;
									break;
								}

								if(guard == 22751753) throw new IllegalStateException();

								if(CollisionMap.isBlocked(collisionMap, size + mapX, step + (mapY - 1), 1076101603, -628196380)) {
									if(guard == 22751753) throw new IllegalStateException();
									break;
								}

								if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, -473573749)) {
									if(guard == 22751753) throw new IllegalStateException();
									break;
								}

								step++;
							}
						} else if(guard == 22751753) throw new IllegalStateException();
					}
				}

				// Toward lower x and higher y, the corner (mapX-1, mapY+size) is tested first,
				// then column mapX-1 from mapY+1 and row mapY+size.
				if(localX > 0) {
					if(guard == 22751753) throw new IllegalStateException();

					if(localY < height - size) {
						if(directions[localX - 1][1 + localY] != 0) {
							if(guard == 22751753) throw new IllegalStateException();
						} else if(!CollisionMap.isBlocked(collisionMap, mapX - 1, size + mapY, 1076101432, -997995548)) {
							int step = 1;
							while(true) {
								if(step >= size) {
									queueX[tail] = currentX - 1;
									queueY[tail] = currentY + 1;
									tail = tail + 1 & queueMask;
									directions[localX - 1][1 + localY] = 6;
									distances[localX - 1][localY + 1] = nextDistance;
									break;
								}

								if(guard == 22751753) throw new IllegalStateException();

								if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + step, 1076101438, 469364376)) {
									if(guard == 22751753) throw new IllegalStateException();
									break;
								}

								if(CollisionMap.isBlocked(collisionMap, step + (mapX - 1), size + mapY, 1076101624, -1652444031)) {
									if(guard == 22751753) throw new IllegalStateException();
									break;
								}

								step++;
							}
						}
					}
				}

				// The last neighbour uses plain continue and continue search to move straight on
				// to the next queued cell. That abandons only this neighbour because nothing
				// follows it in the loop body.
				if(localX < width - size && localY < height - size) {
					if(guard == 22751753) throw new IllegalStateException();

					if(0 != directions[localX + 1][1 + localY]) {
						continue;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX + size, mapY + size, 1076101600, 697228819)) {
						if(guard == 22751753) throw new IllegalStateException();
						continue;
					}

					for(int step = 1; step < size; ++step) {
						if(guard == 22751753) throw new IllegalStateException();

						if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY + size, 1076101624, 723203997)) {
							if(guard == 22751753) throw new IllegalStateException();
							continue search;
						}

						if(CollisionMap.isBlocked(collisionMap, size + mapX, step + mapY, 1076101603, 632749223)) {
							continue search;
						}
					}

					queueX[tail] = 1 + currentX;
					queueY[tail] = 1 + currentY;
					tail = tail + 1 & queueMask;
					directions[1 + localX][localY + 1] = 12;
					distances[localX + 1][1 + localY] = nextDistance;
				}
			}

			// As in the other searches, an empty queue records the last dequeued tile as the end
			// and returns false.
			grid.setEnd(currentX, currentY, -768637108);
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.aj()");
		}
	}

	/**
	 * Follows the same steps as findPathCore on a grid supplied by the caller, with no guard
	 * checks and no error wrapper. The searches it calls still receive guard values that pass
	 * their own checks. The results are the same: -1, 0 with the start in slot 0, or the count of
	 * waypoints written.
	 */
	int findPathToNearest(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, boolean allowNearest, int[] pathX, int[] pathY, SearchGrid grid) {
		grid.reset(-2052465350);
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -108);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 122);
		int[] queueX = grid.queueX(-509869956);
		int[] queueY = grid.queueY(-1484713638);
		boolean found;
		if(1 == size) {
			found = this.searchPathUnit(startX, startY, goal, collisionMap, grid, 1674200609);
		} else if(2 == size) {
			found = this.searchPathWide(startX, startY, goal, collisionMap, grid, -424339957);
		} else {
			found = this.searchPathSized(startX, startY, size, goal, collisionMap, grid, -101888226);
		}

		// The origin must match the one the search computed from the same start and window size,
		// or the local lookups below would read the wrong cells.
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int endX = grid.endX((byte) 24);
		int endY = grid.endY(1041465838);
		if(!found) {
			if(!allowNearest) {
				return -1;
			}

			int bestDistance = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			int radius = 10;
			int goalX = -119525533 * goal.x;
			int goalY = 1419634615 * goal.y;
			int goalWidth = 2063768593 * goal.width;
			int goalHeight = 1083678259 * goal.height;

			for(int x = goalX - radius; x <= goalX + radius; ++x) {
				for(int y = goalY - radius; y <= goalY + radius; ++y) {
					int localX = x - originX;
					int localY = y - originY;
					// The bounds tests come before the distances lookup, so window positions
					// outside the grid are skipped without indexing out of range.
					if(localX >= 0 && localY >= 0 && localX < width && localY < height && distances[localX][localY] < 100) {
						int dx = 0;
						if(x < goalX) {
							dx = goalX - x;
						} else if(x > goalWidth + goalX - 1) {
							dx = x - (goalX + goalWidth - 1);
						}

						int dy = 0;
						if(y < goalY) {
							dy = goalY - y;
						} else if(y > goalY + goalHeight - 1) {
							dy = y - (goalHeight + goalY - 1);
						}

						int distance = dx * dx + dy * dy;
						// A single condition both skips farther tiles and breaks ties: a lower
						// squared distance always wins, and an equal one wins only with a strictly
						// lower step cost.
						if(distance < bestDistance || bestDistance == distance && distances[localX][localY] < bestCost) {
							bestDistance = distance;
							bestCost = distances[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}

			if(bestDistance == Integer.MAX_VALUE) {
				return -1;
			}
		}

		// A zero-length result still writes the start into slot 0, so pathX and pathY must each
		// have at least one element.
		if(endX == startX && endY == startY) {
			pathX[0] = endX;
			pathY[0] = endY;
			return 0;
		} else {
			int pathLength = 0;
			queueX[pathLength] = endX;
			queueY[pathLength++] = endY;
			int previousDirection;
			// Both direction trackers start from the end tile's arrival direction, so the first
			// corner is pushed only when that direction changes.
			int direction = previousDirection = directions[endX - originX][endY - originY];

			while(true) {
				if(startX == endX && startY == endY) {
					int count = 0;

					// Popping from the waypoint stack reverses it into travel order, and copying
					// stops when pathX is full.
					while(pathLength-- > 0) {
						pathX[count] = queueX[pathLength];
						pathY[count++] = queueY[pathLength];
						if(count >= pathX.length) {
							break;
						}
					}

					return count;
				}

				// Only tiles where the arrival direction changes are pushed, so a straight run of
				// any length produces one waypoint.
				if(previousDirection != direction) {
					previousDirection = direction;
					queueX[pathLength] = endX;
					queueY[pathLength++] = endY;
				}

				if((direction & 2) != 0) {
					++endX;
				} else if((direction & 8) != 0) {
					--endX;
				}

				if((direction & 1) != 0) {
					++endY;
				} else if(0 != (direction & 4)) {
					--endY;
				}

				// Stepping back reads the arrival direction of the new tile. The walk ends at the
				// start, whose coordinates are checked before its marker is read.
				direction = directions[endX - originX][endY - originY];
			}
		}
	}

	/**
	 * Runs the same sequence as findPathToNearest: reset, size-based search, optional nearest-tile
	 * fallback and turn-only backtrack, on the grid the caller supplies. It has no guard checks
	 * and no error wrapper. It returns -1, 0 with the start in slot 0, or the waypoint count.
	 */
	int findPathToNearestAlt(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, boolean allowNearest, int[] pathX, int[] pathY, SearchGrid grid) {
		grid.reset(-628412593);
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -67);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 73);
		int[] queueX = grid.queueX(1443558954);
		int[] queueY = grid.queueY(-686268620);
		boolean found;
		if(1 == size) {
			found = this.searchPathUnit(startX, startY, goal, collisionMap, grid, 2082646814);
		} else if(2 == size) {
			found = this.searchPathWide(startX, startY, goal, collisionMap, grid, -1927838396);
		} else {
			found = this.searchPathSized(startX, startY, size, goal, collisionMap, grid, -2122093298);
		}

		// Window origin matching the one used by whichever search ran above.
		int originX = startX - (width >> 1);
		int originY = startY - (height >> 1);
		int endX = grid.endX((byte) -63);
		int endY = grid.endY(1041465838);
		if(!found) {
			if(!allowNearest) {
				return -1;
			}

			int bestDistance = Integer.MAX_VALUE;
			int bestCost = Integer.MAX_VALUE;
			int radius = 10;
			int goalX = -119525533 * goal.x;
			int goalY = 1419634615 * goal.y;
			int goalWidth = 2063768593 * goal.width;
			int goalHeight = 1083678259 * goal.height;

			for(int x = goalX - radius; x <= goalX + radius; ++x) {
				for(int y = goalY - radius; y <= goalY + radius; ++y) {
					int localX = x - originX;
					int localY = y - originY;
					// Only reached cells inside the window qualify, meaning local indices in range
					// and a stored cost under 100.
					if(localX >= 0 && localY >= 0 && localX < width && localY < height && distances[localX][localY] < 100) {
						int dx = 0;
						if(x < goalX) {
							dx = goalX - x;
						} else if(x > goalWidth + goalX - 1) {
							dx = x - (goalX + goalWidth - 1);
						}

						int dy = 0;
						if(y < goalY) {
							dy = goalY - y;
						} else if(y > goalY + goalHeight - 1) {
							dy = y - (goalHeight + goalY - 1);
						}

						int distance = dx * dx + dy * dy;
						// An equal squared distance replaces the best tile only with a lower step
						// count, which favours ends closer to the start.
						if(distance < bestDistance || bestDistance == distance && distances[localX][localY] < bestCost) {
							bestDistance = distance;
							bestCost = distances[localX][localY];
							endX = x;
							endY = y;
						}
					}
				}
			}

			if(bestDistance == Integer.MAX_VALUE) {
				return -1;
			}
		}

		if(endX == startX && endY == startY) {
			pathX[0] = endX;
			pathY[0] = endY;
			return 0;
		} else {
			int pathLength = 0;
			queueX[pathLength] = endX;
			queueY[pathLength++] = endY;
			int previousDirection;
			// The walk back starts from the chosen end, which is either the tile the goal accepted
			// or the fallback tile.
			int direction = previousDirection = directions[endX - originX][endY - originY];

			while(true) {
				if(startX == endX && startY == endY) {
					int count = 0;

					// The stack is popped last-in first-out, so the corner nearest the start is
					// written to slot 0.
					while(pathLength-- > 0) {
						pathX[count] = queueX[pathLength];
						pathY[count++] = queueY[pathLength];
						if(count >= pathX.length) {
							break;
						}
					}

					return count;
				}

				if(previousDirection != direction) {
					previousDirection = direction;
					queueX[pathLength] = endX;
					queueY[pathLength++] = endY;
				}

				if((direction & 2) != 0) {
					++endX;
				} else if((direction & 8) != 0) {
					--endX;
				}

				if((direction & 1) != 0) {
					++endY;
				} else if(0 != (direction & 4)) {
					--endY;
				}

				direction = directions[endX - originX][endY - originY];
			}
		}
	}

	/**
	 * One-tile breadth-first search with no guard and no error wrapper. It uses the same neighbour
	 * order, direction values and corner rule as searchPathUnit.
	 */
	final boolean searchPathSmall(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -45);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 9);
		int[] queueX = grid.queueX(1667537886);
		int[] queueY = grid.queueY(-1716003465);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The start marker only needs to be nonzero, because the visited test is directions == 0.
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		// The loop runs until the ring buffer is empty; cells are marked as they are enqueued, so
		// each one is queued at most once.
		while(head != tail) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(-1340206699);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 31436);
			if(goal.reached(1, currentX, currentY, collisionMap, (byte) 18)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = 1 + distances[localX][localY];
			// Straight steps for a single tile need only the one tile being entered to be clear.
			if(localX > 0 && 0 == directions[localX - 1][localY] && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, -929381435)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextDistance;
			}

			if(localX < width - 1 && directions[localX + 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 729648128)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY] = 8;
				distances[localX + 1][localY] = nextDistance;
			}

			if(localY > 0 && directions[localX][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -1210728987)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextDistance;
			}

			if(localY < height - 1 && 0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, 1131354622)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX][localY + 1] = 4;
				distances[localX][localY + 1] = nextDistance;
			}

			// The diagonal toward lower x and y needs (mapX-1, mapY-1) and both tiles beside it,
			// (mapX-1, mapY) and (mapX, mapY-1), to be clear. A single blocked side tile is enough
			// to stop the corner being cut.
			if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, -971290841) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, -1100033672) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -1366959956)))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextDistance;
			}

			if(localX < width - 1 && localY > 0 && (0 == directions[localX + 1][localY - 1] && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, 223234499) && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, -2135056823) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, 1173913826))))) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY - 1] = 9;
				distances[localX + 1][localY - 1] = nextDistance;
			}

			if(localX > 0 && localY < height - 1 && directions[localX - 1][localY + 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, -115677004) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, 1055780722) && !CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, -1387772416))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextDistance;
			}

			// The last diagonal checks the diagonal tile first, then the two side tiles; because
			// of short-circuit evaluation, the side tiles are queried only if the diagonal tile is
			// clear.
			if(localX < width - 1 && localY < height - 1 && directions[localX + 1][localY + 1] == 0 && !CollisionMap.isBlocked(collisionMap, 1 + mapX, 1 + mapY, 1076101600, -1948563913) && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 909333857) && !CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, -201117056))) {
				queueX[tail] = currentX + 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][localY + 1] = nextDistance;
			}
		}

		// No goal was found, so the last tile expanded is stored as the end.
		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Breadth-first search for a 2 by 2 square that tests the same tiles in the same neighbour
	 * order as searchPathAlt2. It marks the start with 99 instead of the other nonzero value,
	 * which makes no difference to the visited test. Runs without a guard or an error wrapper.
	 */
	final boolean searchPathAlt(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -110);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 100);
		int[] queueX = grid.queueX(1595189203);
		int[] queueY = grid.queueY(-403914930);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		while(head != tail) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = 1 + head & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(2084540226);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 14091);
			// The goal test is told the footprint is two tiles, matching the square being moved.
			if(goal.reached(2, currentX, currentY, collisionMap, (byte) 30)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = 1 + distances[localX][localY];
			if(localX > 0 && directions[localX - 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, -56672454) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, 1499225410)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextDistance;
			}

			// Toward higher x, the square enters column mapX + 2 at rows mapY and mapY + 1. The
			// width - 2 bound keeps that column inside the window.
			if(localX < width - 2 && directions[localX + 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101507, 1433176808) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY + 1, 1076101600, -2034811654)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY] = 8;
				distances[localX + 1][localY] = nextDistance;
			}

			if(localY > 0 && directions[localX][localY - 1] == 0 && (!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, 661980673) && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, 948897185))) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextDistance;
			}

			if(localY < height - 2 && 0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101432, 614713918) && !CollisionMap.isBlocked(collisionMap, mapX + 1, 2 + mapY, 1076101600, 660974290)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = tail + 1 & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][1 + localY] = nextDistance;
			}

			// Toward lower x and y, the three newly covered tiles are tested in the order side
			// column, corner, side row.
			if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101438, 1217435395) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 473652647) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101519, -1071908186)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextDistance;
			}

			if(localX < width - 2 && localY > 0 && 0 == directions[localX + 1][localY - 1] && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101519, 883132696) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY - 1, 1076101507, -152086646) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101603, -1920427317)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY - 1] = 9;
				distances[localX + 1][localY - 1] = nextDistance;
			}

			if(localX > 0 && localY < height - 2 && directions[localX - 1][localY + 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, 1 + mapY, 1076101438, 468670105) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 2, 1076101432, 1089245001) && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101624, 1092614134))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextDistance;
			}

			// Toward higher x and y, the square newly covers (mapX+1, mapY+2), (mapX+2, mapY+2)
			// and (mapX+2, mapY+1); any one of them blocked stops the step.
			if(localX < width - 2 && localY < height - 2 && directions[localX + 1][localY + 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY + 2, 1076101624, -897997024) && (!CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 2, 1076101600, -696969509) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 1, 1076101603, 602960220))) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextDistance;
			}
		}

		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Another 2 by 2 square search that tests the same tiles in the same neighbour order as
	 * searchPathAlt. It keeps all of its state in the grid that is passed in.
	 */
	final boolean searchPathWideAlt(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -6);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 18);
		int[] queueX = grid.queueX(-884341898);
		int[] queueY = grid.queueY(-1219057354);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		while(tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = 1 + head & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(805899478);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 12721);
			if(goal.reached(2, currentX, currentY, collisionMap, (byte) 17)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			// Every neighbour queued from this cell gets the same cost, one more than the current
			// cell, whether it is a straight or a diagonal step.
			int nextDistance = 1 + distances[localX][localY];
			if(localX > 0 && directions[localX - 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, -2040424002) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, -725066511)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextDistance;
			}

			if(localX < width - 2 && (directions[localX + 1][localY] == 0 && (!CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101507, -217454600) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY + 1, 1076101600, -840042042)))) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY] = 8;
				distances[localX + 1][localY] = nextDistance;
			}

			// Toward lower y, the square enters row mapY - 1 at columns mapX and mapX + 1.
			if(localY > 0 && (directions[localX][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, 121467241) && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, -1576147290))) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextDistance;
			}

			if(localY < height - 2 && 0 == directions[localX][1 + localY] && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101432, -305718997) && !CollisionMap.isBlocked(collisionMap, mapX + 1, 2 + mapY, 1076101600, -579472031)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = tail + 1 & queueMask;
				directions[localX][1 + localY] = 4;
				distances[localX][1 + localY] = nextDistance;
			}

			if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101438, 784302282) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 377125670) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101519, 999847253)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextDistance;
			}

			// Toward higher x and lower y, the square newly covers (mapX+1, mapY-1), (mapX+2,
			// mapY-1) and (mapX+2, mapY).
			if(localX < width - 2 && localY > 0 && 0 == directions[1 + localX][localY - 1] && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101519, 1363700622) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY - 1, 1076101507, 426758990) && !CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101603, -760559055)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[1 + localX][localY - 1] = 9;
				distances[localX + 1][localY - 1] = nextDistance;
			}

			if(localX > 0 && localY < height - 2 && (0 == directions[localX - 1][1 + localY] && (!CollisionMap.isBlocked(collisionMap, mapX - 1, 1 + mapY, 1076101438, -743948638) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 2, 1076101432, 1121330965) && !CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101624, -777079497))))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextDistance;
			}

			if(localX < width - 2 && localY < height - 2 && (directions[1 + localX][1 + localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY + 2, 1076101624, -1856477892)) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 2, 1076101600, -546905596) && !CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 1, 1076101603, 1445245497)) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextDistance;
			}
		}

		// An empty queue means no reached tile satisfied the goal, so the last tile dequeued is
		// recorded and false is returned.
		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Square-footprint search that tests the same tiles in the same order as searchPathRadius,
	 * with no guard and no error wrapper. The start cell carries a different nonzero marker, which
	 * only matters for being nonzero.
	 */
	final boolean searchPathSized2(int startX, int startY, int size, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -37);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 5);
		int[] queueX = grid.queueX(-278835031);
		int[] queueY = grid.queueY(-1563195278);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		directions[centerX][centerY] = 453498419;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		search:
		while(tail != head) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(326566362);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 17352);
			if(goal.reached(size, currentX, currentY, collisionMap, (byte) 60)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = distances[localX][localY] + 1;
			// Toward lower x, column mapX - 1 is tested at the footprint's two end rows in the
			// condition, then at rows 1..size-2 in the loop.
			if(localX > 0 && 0 == directions[localX - 1][localY] && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, 1222662116) && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + size - 1, 1076101432, -1345367959))) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + mapY, 1076101438, -1254751376)) {
						break;
					}

					step++;
				}
			}

			if(localX < width - size && (directions[1 + localX][localY] == 0 && !CollisionMap.isBlocked(collisionMap, size + mapX, mapY, 1076101507, -749032103) && !CollisionMap.isBlocked(collisionMap, size + mapX, mapY + size - 1, 1076101600, -1623573928))) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY;
						tail = tail + 1 & queueMask;
						directions[1 + localX][localY] = 8;
						distances[1 + localX][localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX + size, step + mapY, 1076101603, 1537791306)) {
						break;
					}

					step++;
				}
			}

			// Toward lower y, row mapY - 1 is tested at columns mapX and mapX + size - 1 first,
			// then across the interior.
			if(localY > 0 && directions[localX][localY - 1] == 0 && (!CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, -1945827855) && !CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY - 1, 1076101507, -295626355))) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, -1018728896)) {
						break;
					}

					step++;
				}
			}

			if(localY < height - size && 0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, size + mapY, 1076101432, -1904514888) && !CollisionMap.isBlocked(collisionMap, mapX + size - 1, mapY + size, 1076101600, 443434301)) {
				int step = 1;
				while(true) {
					if(step >= size - 1) {
						queueX[tail] = currentX;
						queueY[tail] = currentY + 1;
						tail = 1 + tail & queueMask;
						directions[localX][1 + localY] = 4;
						distances[localX][1 + localY] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, step + mapX, size + mapY, 1076101624, -1285890162)) {
						break;
					}

					step++;
				}
			}

			// Toward lower x and y, the loop runs steps 1..size-1 and tests, at each step, the
			// column tile (mapX-1, mapY-1+step) and the row tile (mapX-1+step, mapY-1).
			if(localX > 0 && localY > 0 && directions[localX - 1][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, -1823331998)) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY - 1;
						tail = 1 + tail & queueMask;
						directions[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, step + (mapY - 1), 1076101438, -1752066413) || CollisionMap.isBlocked(collisionMap, mapX - 1 + step, mapY - 1, 1076101519, -1033369143)) {
						break;
					}

					step++;
				}
			}

			if(localX < width - size && localY > 0 && (directions[1 + localX][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + size, mapY - 1, 1076101507, 1320090006))) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX + 1][localY - 1] = 9;
						distances[1 + localX][localY - 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, size + mapX, step + (mapY - 1), 1076101603, 328037466) || CollisionMap.isBlocked(collisionMap, step + mapX, mapY - 1, 1076101519, -1114564280)) {
						break;
					}

					step++;
				}
			}

			if(localX > 0 && localY < height - size && (directions[localX - 1][1 + localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, size + mapY, 1076101432, -2142181446))) {
				int step = 1;
				while(true) {
					if(step >= size) {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY + 1;
						tail = tail + 1 & queueMask;
						directions[localX - 1][1 + localY] = 6;
						distances[localX - 1][localY + 1] = nextDistance;
						break;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + step, 1076101438, -386593117) || CollisionMap.isBlocked(collisionMap, step + (mapX - 1), size + mapY, 1076101624, -849094762)) {
						break;
					}

					step++;
				}
			}

			// continue search on a blocked tile skips to the next queued cell; this is safe only
			// because this diagonal is the last neighbour examined.
			if(localX < width - size && localY < height - size && 0 == directions[localX + 1][1 + localY] && !CollisionMap.isBlocked(collisionMap, mapX + size, mapY + size, 1076101600, -2019248795)) {
				for(int step = 1; step < size; ++step) {
					if(CollisionMap.isBlocked(collisionMap, step + mapX, mapY + size, 1076101624, -629751723) || CollisionMap.isBlocked(collisionMap, size + mapX, step + mapY, 1076101603, 1012863673)) {
						continue search;
					}
				}

				queueX[tail] = 1 + currentX;
				queueY[tail] = 1 + currentY;
				tail = tail + 1 & queueMask;
				directions[1 + localX][localY + 1] = 12;
				distances[localX + 1][1 + localY] = nextDistance;
			}
		}

		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Breadth-first search for a 2 by 2 square, used by the findPath methods for size 2. The
	 * else-if chains stop testing a neighbour at its first blocked tile. A guard equal to
	 * -126668884 makes it throw, and the catch wraps the exception; the calls in this class pass
	 * other values.
	 */
	final boolean searchPathWide(int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid, int guard) {
		try {
			int width = grid.width((byte) 0);
			int height = grid.height((byte) -112);
			int[][] distances = SearchGrid.distances(grid, (short) 222);
			int[][] directions = SearchGrid.directions(grid, (byte) 39);
			int[] queueX = grid.queueX(-788817276);
			int[] queueY = grid.queueY(-440621292);
			int queueMask = grid.queueMask((short) 255);
			int currentX = startX;
			int currentY = startY;
			int centerX = width >> 1;
			int centerY = height >> 1;
			int originX = startX - centerX;
			int originY = startY - centerY;
			directions[centerX][centerY] = 99;
			distances[centerX][centerY] = 0;
			int tail = 0;
			int head = 0;
			queueX[tail] = currentX;
			queueY[tail++] = currentY;

			while(tail != head) {
				if(guard == -126668884) throw new IllegalStateException();

				currentX = queueX[head];
				currentY = queueY[head];
				head = 1 + head & queueMask;
				int localX = currentX - originX;
				int localY = currentY - originY;
				int mapX = currentX - collisionMap.baseX(2133112339);
				int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 30205);
				// The goal test is given size 2 so it can judge the whole square and not only the
				// corner tile.
				if(goal.reached(2, currentX, currentY, collisionMap, (byte) 68)) {
					if(guard == -126668884) throw new IllegalStateException();

					grid.setEnd(currentX, currentY, -768637108);
					return true;
				}

				int nextDistance = 1 + distances[localX][localY];
				// Toward lower x, the square enters column mapX - 1. The tile at row mapY is
				// tested, then the tile at mapY + 1, and the cell is queued only if both are
				// clear.
				if(localX > 0) {
					if(guard == -126668884) throw new IllegalStateException();

					if(directions[localX - 1][localY] != 0) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101390, 228551399)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, -1740688668)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else {
						queueX[tail] = currentX - 1;
						queueY[tail] = currentY;
						tail = 1 + tail & queueMask;
						directions[localX - 1][localY] = 2;
						distances[localX - 1][localY] = nextDistance;
					}
				}

				// Toward higher x, the square enters column mapX + 2 at rows mapY and mapY + 1.
				// The width - 2 bound leaves room for the square's second column.
				if(localX < width - 2) {
					if(guard == -126668884) throw new IllegalStateException();

					if(directions[localX + 1][localY] != 0) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101507, -488346472)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(!CollisionMap.isBlocked(collisionMap, mapX + 2, mapY + 1, 1076101600, -1771556990)) {
						queueX[tail] = 1 + currentX;
						queueY[tail] = currentY;
						tail = 1 + tail & queueMask;
						directions[1 + localX][localY] = 8;
						distances[localX + 1][localY] = nextDistance;
					}
				}

				if(localY > 0) {
					if(guard == -126668884) throw new IllegalStateException();

					if(directions[localX][localY - 1] != 0) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101390, 1069227443)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, -2052263802)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else {
						queueX[tail] = currentX;
						queueY[tail] = currentY - 1;
						tail = tail + 1 & queueMask;
						directions[localX][localY - 1] = 1;
						distances[localX][localY - 1] = nextDistance;
					}
				}

				if(localY < height - 2) {
					if(guard == -126668884) throw new IllegalStateException();

					if(0 != directions[localX][1 + localY]) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101432, 212320127)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX + 1, 2 + mapY, 1076101600, -1369757413)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else {
						queueX[tail] = currentX;
						queueY[tail] = currentY + 1;
						tail = tail + 1 & queueMask;
						directions[localX][1 + localY] = 4;
						distances[localX][1 + localY] = nextDistance;
					}
				}

				// Toward lower x and y, the side tile (mapX-1, mapY) is tested first, then the
				// corner (mapX-1, mapY-1), then (mapX, mapY-1).
				if(localX > 0 && localY > 0) {
					if(guard == -126668884) throw new IllegalStateException();

					if(directions[localX - 1][localY - 1] != 0) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101438, -1533408545)) {
						if(guard == -126668884) throw new IllegalStateException();
					} else if(!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, -1413533774)) {
						if(CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101519, -2096324361)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else {
							queueX[tail] = currentX - 1;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[localX - 1][localY - 1] = 3;
							distances[localX - 1][localY - 1] = nextDistance;
						}
					}
				}

				// Toward higher x and lower y, the three newly covered tiles are (mapX+1, mapY-1),
				// (mapX+2, mapY-1) and (mapX+2, mapY).
				if(localX < width - 2) {
					if(guard == -126668884) throw new IllegalStateException();

					if(localY > 0) {
						if(guard == -126668884) throw new IllegalStateException();

						if(0 != directions[1 + localX][localY - 1]) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101519, -460920943)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY - 1, 1076101507, 485001877)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX + 2, mapY, 1076101603, -2091382791)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else {
							queueX[tail] = currentX + 1;
							queueY[tail] = currentY - 1;
							tail = 1 + tail & queueMask;
							directions[1 + localX][localY - 1] = 9;
							distances[localX + 1][localY - 1] = nextDistance;
						}
					}
				}

				if(localX > 0) {
					if(guard == -126668884) throw new IllegalStateException();

					if(localY < height - 2) {
						if(guard == -126668884) throw new IllegalStateException();

						if(0 != directions[localX - 1][1 + localY]) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX - 1, 1 + mapY, 1076101438, -650037563)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 2, 1076101432, 908585069)) {
							if(guard == -126668884) throw new IllegalStateException();
						} else if(!CollisionMap.isBlocked(collisionMap, mapX, 2 + mapY, 1076101624, -214720462)) {
							queueX[tail] = currentX - 1;
							queueY[tail] = 1 + currentY;
							tail = 1 + tail & queueMask;
							directions[localX - 1][localY + 1] = 6;
							distances[localX - 1][localY + 1] = nextDistance;
						}
					}
				}

				// Each blocked tile in this final diagonal uses continue to go straight to the
				// next queued cell; nothing else remains to examine for the current cell.
				if(localX < width - 2 && localY < height - 2) {
					if(guard == -126668884) throw new IllegalStateException();

					if(directions[1 + localX][1 + localY] != 0) {
						if(guard == -126668884) throw new IllegalStateException();
						continue;
					}

					if(CollisionMap.isBlocked(collisionMap, mapX + 1, mapY + 2, 1076101624, -1887246266)) {
						if(guard == -126668884) throw new IllegalStateException();
						continue;
					}

					if(CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 2, 1076101600, -1858640959)) {
						if(guard == -126668884) throw new IllegalStateException();
						continue;
					}

					if(CollisionMap.isBlocked(collisionMap, 2 + mapX, mapY + 1, 1076101603, -366758329)) {
						if(guard == -126668884) throw new IllegalStateException();
						continue;
					}

					queueX[tail] = currentX + 1;
					queueY[tail] = currentY + 1;
					tail = 1 + tail & queueMask;
					directions[localX + 1][localY + 1] = 12;
					distances[localX + 1][1 + localY] = nextDistance;
				}
			}

			// No goal was found, so the last dequeued tile is stored as the end before returning
			// false.
			grid.setEnd(currentX, currentY, -768637108);
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.ae()");
		}
	}

	/**
	 * Static one-tile breadth-first search over the supplied grid, with the same neighbour order,
	 * direction values and corner rule as searchPathUnit. The search loop reads only grid, goal
	 * and collisionMap.
	 */
	public static boolean searchPathStatic(PathFinder pathFinder, int startX, int startY, Goal goal, CollisionMap collisionMap, SearchGrid grid) {
		if(pathFinder == null) pathFinder.rebuildGrids();
		int width = grid.width((byte) 0);
		int height = grid.height((byte) -3);
		int[][] distances = SearchGrid.distances(grid, (short) 222);
		int[][] directions = SearchGrid.directions(grid, (byte) 120);
		int[] queueX = grid.queueX(1700508415);
		int[] queueY = grid.queueY(-1579051327);
		int queueMask = grid.queueMask((short) 255);
		int currentX = startX;
		int currentY = startY;
		int centerX = width >> 1;
		int centerY = height >> 1;
		int originX = startX - centerX;
		int originY = startY - centerY;
		// The start is marked nonzero so it is never queued again, and its distance is 0 so its
		// neighbours cost 1.
		directions[centerX][centerY] = 99;
		distances[centerX][centerY] = 0;
		int tail = 0;
		int head = 0;
		queueX[tail] = currentX;
		queueY[tail++] = currentY;

		while(head != tail) {
			currentX = queueX[head];
			currentY = queueY[head];
			head = head + 1 & queueMask;
			int localX = currentX - originX;
			int localY = currentY - originY;
			int mapX = currentX - collisionMap.baseX(1705803595);
			int mapY = currentY - CollisionMap.baseY(collisionMap, (short) 20576);
			if(goal.reached(1, currentX, currentY, collisionMap, (byte) 55)) {
				grid.setEnd(currentX, currentY, -768637108);
				return true;
			}

			int nextDistance = 1 + distances[localX][localY];
			if(localX > 0 && 0 == directions[localX - 1][localY] && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, 965719239)) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY] = 2;
				distances[localX - 1][localY] = nextDistance;
			}

			if(localX < width - 1 && directions[localX + 1][localY] == 0 && !CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 56596084)) {
				queueX[tail] = 1 + currentX;
				queueY[tail] = currentY;
				tail = tail + 1 & queueMask;
				directions[localX + 1][localY] = 8;
				distances[localX + 1][localY] = nextDistance;
			}

			if(localY > 0 && directions[localX][localY - 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -993433423)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY - 1;
				tail = tail + 1 & queueMask;
				directions[localX][localY - 1] = 1;
				distances[localX][localY - 1] = nextDistance;
			}

			if(localY < height - 1 && 0 == directions[localX][localY + 1] && !CollisionMap.isBlocked(collisionMap, mapX, mapY + 1, 1076101408, -167628869)) {
				queueX[tail] = currentX;
				queueY[tail] = currentY + 1;
				tail = 1 + tail & queueMask;
				directions[localX][localY + 1] = 4;
				distances[localX][localY + 1] = nextDistance;
			}

			// The diagonal toward lower x and y needs the diagonal tile and both tiles beside it
			// to be clear, so two blocked tiles meeting at a corner stop the move.
			if(localX > 0 && localY > 0 && 0 == directions[localX - 1][localY - 1] && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY - 1, 1076101390, 299671448) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, -2105929294) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, 599294349)))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = nextDistance;
			}

			if(localX < width - 1 && localY > 0 && (0 == directions[localX + 1][localY - 1] && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY - 1, 1076101507, -1412911957) && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 107702458) && !CollisionMap.isBlocked(collisionMap, mapX, mapY - 1, 1076101378, -966073793))))) {
				queueX[tail] = currentX + 1;
				queueY[tail] = currentY - 1;
				tail = 1 + tail & queueMask;
				directions[localX + 1][localY - 1] = 9;
				distances[localX + 1][localY - 1] = nextDistance;
			}

			if(localX > 0 && localY < height - 1 && directions[localX - 1][localY + 1] == 0 && !CollisionMap.isBlocked(collisionMap, mapX - 1, mapY + 1, 1076101432, 236011312) && (!CollisionMap.isBlocked(collisionMap, mapX - 1, mapY, 1076101384, -1603677746) && !CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, -189433012))) {
				queueX[tail] = currentX - 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX - 1][localY + 1] = 6;
				distances[localX - 1][localY + 1] = nextDistance;
			}

			// The step toward higher x and y records value 12 and cost nextDistance; the backtrack
			// reverses it by moving to x - 1 and y - 1.
			if(localX < width - 1 && localY < height - 1 && 0 == directions[localX + 1][localY + 1] && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY + 1, 1076101600, 893800233) && (!CollisionMap.isBlocked(collisionMap, mapX + 1, mapY, 1076101504, 424416953) && !CollisionMap.isBlocked(collisionMap, mapX, 1 + mapY, 1076101408, -1462745535)))) {
				queueX[tail] = currentX + 1;
				queueY[tail] = 1 + currentY;
				tail = 1 + tail & queueMask;
				directions[localX + 1][1 + localY] = 12;
				distances[1 + localX][localY + 1] = nextDistance;
			}
		}

		grid.setEnd(currentX, currentY, -768637108);
		return false;
	}

	/**
	 * Discards the current grids and installs a single fresh SearchGrid sized from
	 * Settings.instance, the same replacement that resetGrids performs.
	 */
	public void rebuildGrids() {
		this.grids = new SearchGrid[1];
		Settings settings = Settings.instance;
		this.grids[0] = new SearchGrid(settings.gridWidth * 694917719, settings.gridHeight * 1471367001);
	}

	/**
	 * Loads one archive file through ModelLoader, which leaves its decoded data in static arrays,
	 * and copies each index into a new ModelData. Returns null if the archive lacks the named file
	 * or if ModelLoader.load returns false. A guard of 1 or more makes the loop or the failure
	 * branch throw IllegalStateException, which the catch wraps.
	 */
	public static ModelData[] loadEntries(ArchiveReader archive, String group, String file, byte guard) {
		try {
			if(!archive.hasFile(group, file, -1661083242)) return null;
			else {
				// The group id is resolved once and reused for the file lookup, so both ids refer
				// to the same group.
				int groupId = archive.groupId(group, (byte) 41);
				if(ModelLoader.load(archive, groupId, archive.fileId(groupId, file, 290672641), -1366279867)) {
					// The entry count is read from ModelArrays after load has run. The array
					// length and the loop bound use the same product, so they always agree.
					ModelData[] entries = new ModelData[ModelArrays.count * 1626067939];

					for(int index = 0; index < ModelArrays.count * 1626067939; ++index) {
						if(guard >= 1) throw new IllegalStateException();

						ModelData entry = entries[index] = new ModelData();
						// fullWidth and fullHeight come from shared statics scaled by constants,
						// so every entry gets the same values; offsets, width, height and pixels
						// are taken per index.
						entry.fullWidth = -1309012693 * ModelIndex.maxWidth;
						entry.fullHeight = 722593713 * ModelFlags.maxHeight;
						entry.offsetX = ModelArrays.offsetsX[index];
						entry.offsetY = ModelArrays.offsetsY[index];
						entry.width = ModelNormals.widths[index];
						entry.height = ModelArrays.heights[index];
						// Every entry receives the same palette reference rather than its own
						// array.
						entry.palette = ModelLabels.palette;
						entry.pixels = ModelTextures.pixels[index];
					}

					// release the shared decode buffers
					ModelArrays.offsetsX = null;
					// The static fields are cleared only after the loop has copied their
					// references. The ModelData entries still hold the per-index pixel arrays and
					// the shared palette, so those objects stay reachable through the returned
					// array.
					ModelArrays.offsetsY = null;
					ModelNormals.widths = null;
					ModelArrays.heights = null;
					ModelLabels.palette = null;
					ModelTextures.pixels = null;
					return entries;
				} else {
					if(guard >= 1) throw new IllegalStateException();

					return null;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lw.ae()");
		}
	}

}
