/*
 * Drives one live sketch through its game states and checks the sketch's fields after each step.
 * Keys are posted straight to keyPressed, and single frames are asked for with redraw. The static
 * sketch and exited flag are shared by every test, and each test relies on the world, counts and
 * state the earlier tests left. The helpers press, frame and bring move things exactly onto the
 * spots the assertions test.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import processing.core.PApplet;
import processing.core.PVector;
import processing.event.KeyEvent;

// One real sketch for the whole run, on the README's virtual display. The tests go in order, each
// on the world the ones before it left.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class misplacedTest {
	// Islands lie within 1200 + 75 of the origin and hostiles are sent home past 2000, so this is
	// open water a hostile can still reach.
	static final PVector OPEN_WATER = new PVector(1800, 0);
	/**
	 * started once in start and never rebuilt, so every test sees the same world
	 */
	static misplaced sketch;
	static boolean exited;

	@BeforeAll
	static void start() throws InterruptedException {
		sketch = new misplaced() {
			@Override
			public void exitActual() { // Q is recorded instead of ending the JVM
				exited = true;
			}
		};
		// as misplaced.main does, through PApplet.main
		PApplet.runSketch(new String[] { "misplaced" }, sketch);
		// waits up to 6000 × 10 ms, about a minute, until setup and two draws have run, before any
		// test reads the sketch's fields
		for (int t = 0; sketch.frameCount < 2; t++) {
			assertTrue(t < 6000, "the sketch drew no frame");
			Thread.sleep(10);
		}
		// pause the loop: from here on each frame is asked for
		sketch.noLoop();
		// a frame already under way may still finish after noLoop, so this waits until frameCount
		// holds still for 500 ms; f starts at -1 so the check runs at least once
		for (int f = -1; f != sketch.frameCount;) {
			f = sketch.frameCount;
			Thread.sleep(500);
		}
	}

	@BeforeEach
	void mouseAtCentre() {
		// each test starts with the mouse at (600, 400), the point the tests add their offsets to
		sketch.mouseX = 600;
		sketch.mouseY = 400;
	}

	// one frame of the sketch's own loop
	static void frame() throws InterruptedException {
		// frameCount is read before redraw, then polled every 5 ms, up to 2000 times (about 10 s),
		// until it moves on
		int f = sketch.frameCount;
		sketch.redraw();
		for (int t = 0; sketch.frameCount == f; t++) {
			assertTrue(t < 2000, "the sketch drew no frame");
			Thread.sleep(5);
		}
	}

	// With the loop paused, PApplet hands the event to keyPressed at once, on this thread.
	static void post(char key) {
		sketch.postEvent(new KeyEvent(null, System.currentTimeMillis(), KeyEvent.PRESS, 0, key, 0, false));
	}

	static void press(char key) throws InterruptedException {
		post(key);
		frame();
	}

	static void bring(misplaced.Plottable thing, PVector spot) {
		// move takes an offset, so the gap from the current position lands the thing exactly on
		// spot
		thing.move(PVector.sub(spot, thing.getPosition()));
	}

	static PVector player() {
		return sketch.player.getPosition();
	}

	@Test
	@Order(1)
	void startsOnTheMenuOverANewWorld() {
		assertEquals(0, sketch.PROGRAM_STATE);
		assertEquals(30, sketch.islands.size());
		assertEquals(90, sketch.hostiles.size());
		assertEquals(20, sketch.bottle_array.size());
	}

	@Test
	@Order(2)
	void eOnTheMenuStartsTheGameAndPicksUp() throws InterruptedException {
		// a bottle under the player lets the same e that leaves the menu also pick it up: afloat
		// goes 20 → 19, count 0 → 1
		bring(sketch.bottle_array.get(0), player());
		press('e');
		assertEquals(1, sketch.PROGRAM_STATE);
		assertEquals(1, sketch.bottle.getCount());
		assertEquals(19, sketch.bottle_array.size());
	}

	@Test
	@Order(3)
	void playerWalksTowardTheMouse() throws InterruptedException {
		// island 0 lies at the origin
		bring(sketch.player, new PVector(0, 0));
		sketch.mouseX = 600 + 200;
		// state is set to 1 before each frame so the frame runs play, whatever the last step left
		sketch.PROGRAM_STATE = 1;
		frame();
		// on land, with the mouse 200 px right, one frame moves the player 2 px
		assertEquals(new PVector(2, 0), player());

		bring(sketch.player, OPEN_WATER);
		sketch.PROGRAM_STATE = 1;
		frame();
		// on open water the same mouse gives a 1 px step
		assertEquals(PVector.add(OPEN_WATER, new PVector(1, 0)), player());

		sketch.mouseX = 600 + 19;
		sketch.PROGRAM_STATE = 1;
		frame();
		// with the mouse only 19 px right, the player stays put
		assertEquals(PVector.add(OPEN_WATER, new PVector(1, 0)), player());
	}

	@Test
	@Order(4)
	void fFellsOneTreeAndLeavesALog() throws InterruptedException {
		misplaced.Island island = sketch.islands.get(1);
		ArrayList<misplaced.Palmtree> trees = island.palmtrees;
		misplaced.Palmtree tree = trees.get(trees.size() - 1), twin = trees.get(trees.size() - 2);
		PVector spot = tree.getPosition();
		// the twin now stands on the same spot, so one f must remove only the last tree
		bring(twin, spot);
		bring(sketch.player, spot);
		sketch.PROGRAM_STATE = 1;
		press('f');
		assertFalse(trees.contains(tree));
		assertTrue(trees.contains(twin));
		// the log is accepted within 5 px of where the tree stood
		assertTrue(sketch.wood.getInstances().stream().anyMatch(log -> log.getPosition().dist(spot) <= 5));
	}

	@Test
	@Order(5)
	void ePicksUpOneLogAndOneBottle() throws InterruptedException {
		ArrayList<misplaced.Palmtree> trees = sketch.islands.get(2).palmtrees;
		bring(trees.get(trees.size() - 2), trees.get(trees.size() - 1).getPosition());
		bring(sketch.player, trees.get(trees.size() - 1).getPosition());
		sketch.PROGRAM_STATE = 1;
		// two fellings leave two logs at the spot, and two bottles join them, so one e is shown to
		// take one of each
		press('f');
		press('f');
		bring(sketch.bottle_array.get(0), player());
		bring(sketch.bottle_array.get(1), player());
		int wood = sketch.wood.getCount(), logs = sketch.wood.getInstances().size();
		int bottles = sketch.bottle.getCount(), afloat = sketch.bottle_array.size();
		press('e');
		assertEquals(wood + 1, sketch.wood.getCount());
		assertEquals(logs - 1, sketch.wood.getInstances().size());
		assertEquals(bottles + 1, sketch.bottle.getCount());
		assertEquals(afloat - 1, sketch.bottle_array.size());
	}

	@Test
	@Order(6)
	void hostilesKillOnlyOnOpenWater() throws InterruptedException {
		misplaced.Hostile shark = sketch.hostiles.get(0);
		bring(sketch.player, new PVector(0, 0));
		bring(shark, player());
		sketch.PROGRAM_STATE = 1;
		frame();
		// a shark on the player at the origin, on land, leaves the state at 1
		assertEquals(1, sketch.PROGRAM_STATE);

		bring(sketch.player, OPEN_WATER);
		bring(shark, player());
		frame();
		// the same contact on open water ends in state 2
		assertEquals(2, sketch.PROGRAM_STATE);
	}

	@Test
	@Order(7)
	void contactIsWithinHalfTheLargerSize() {
		misplaced.Hostile shark = sketch.hostiles.get(0); // 32 across, the player 15
		// 16 is exactly half of 32: touching holds at that edge both ways, and fails half a pixel
		// further out
		bring(shark, PVector.add(player(), new PVector(16, 0)));
		assertTrue(sketch.player.touching(shark));
		assertTrue(shark.touching(sketch.player));
		bring(shark, PVector.add(player(), new PVector(16.5f, 0)));
		assertFalse(sketch.player.touching(shark));
	}

	@Test
	@Order(8)
	void theBeachIsLand() {
		// the easternmost beach edge lies on no other island
		misplaced.Island island = Collections.max(sketch.islands, Comparator.comparing(i -> i.getPosition().x + i.getSize() / 2));
		// 1 px inside the east edge of the island reaching furthest east
		bring(sketch.player, PVector.add(island.getPosition(), new PVector(island.getSize() / 2 - 1, 0)));
		assertFalse(sketch.onWater());
		bring(sketch.player, OPEN_WATER);
		assertTrue(sketch.onWater());
	}

	@Test
	@Order(9)
	void rRegeneratesTheWorld() throws InterruptedException {
		bring(sketch.player, new PVector(0, 0));
		bring(sketch.bottle_array.get(0), player());
		sketch.PROGRAM_STATE = 1;
		press('e');
		assertEquals(1, sketch.PROGRAM_STATE);
		// the old list is kept to prove r builds a new one
		ArrayList<misplaced.Island> islands = sketch.islands;
		bring(sketch.player, OPEN_WATER);
		// the player is sent to open water first, so (0, 0) afterwards shows r moved them back
		press('r');
		assertEquals(0, sketch.PROGRAM_STATE);
		assertEquals(new PVector(0, 0), player()); // back on the start island
		assertNotSame(islands, sketch.islands);
		assertEquals(0, sketch.wood.getCount());
		assertEquals(0, sketch.bottle.getCount());
		assertEquals(20, sketch.bottle_array.size());
	}

	@Test
	@Order(10)
	void thirtyWoodAndFifteenBottlesWin() throws InterruptedException {
		bring(sketch.player, new PVector(0, 0)); // on land, out of the hostiles' reach
		sketch.PROGRAM_STATE = 1;
		sketch.bottle.collect(15 - sketch.bottle.getCount());
		frame();
		// 15 bottles without wood do not win
		assertEquals(1, sketch.PROGRAM_STATE);

		press('r');
		sketch.PROGRAM_STATE = 1;
		sketch.wood.collect(30);
		frame();
		assertEquals(1, sketch.PROGRAM_STATE);
		sketch.bottle.collect(15);
		frame();
		// only 30 wood and 15 bottles together give state 3
		assertEquals(3, sketch.PROGRAM_STATE);
	}

	@Test
	@Order(11)
	void pShowsTheDeathScreen() throws InterruptedException {
		sketch.PROGRAM_STATE = 1;
		press('p');
		assertEquals(2, sketch.PROGRAM_STATE);
	}

	@Test
	@Order(12) // last: Q ends the sketch
	void qExitsOnlyFromTheDeathAndWinScreens() throws InterruptedException {
		sketch.PROGRAM_STATE = 0;
		press('q');
		sketch.PROGRAM_STATE = 1;
		press('q');
		// q in states 0 and 1 never calls exitActual
		assertFalse(exited);

		sketch.PROGRAM_STATE = 2;
		// keyPressed runs on this thread, so exited is already set when post returns; no frame is
		// waited for
		post('q');
		assertTrue(exited);
		// cleared so the state 3 check cannot pass on the state 2 result
		exited = false;
		sketch.PROGRAM_STATE = 3;
		post('q');
		assertTrue(exited);
	}
}
