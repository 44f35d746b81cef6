import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import processing.core.PApplet;

// One real sketch for the whole run, on the README's virtual display. The tests go in order, each
// on the world the ones before it left.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class misplacedTest {
	static misplaced sketch;

	@BeforeAll
	static void start() throws InterruptedException {
		sketch = new misplaced();
		// as misplaced.main does, through PApplet.main
		PApplet.runSketch(new String[] { "misplaced" }, sketch);
		for (int t = 0; sketch.frameCount < 2; t++) {
			assertTrue(t < 6000, "the sketch drew no frame");
			Thread.sleep(10);
		}
		// pause the loop: from here on each frame is asked for
		sketch.noLoop();
		for (int f = -1; f != sketch.frameCount;) {
			f = sketch.frameCount;
			Thread.sleep(500);
		}
	}

	@Test
	@Order(1)
	void startsOnTheMenuOverANewWorld() {
		assertEquals(0, sketch.PROGRAM_STATE);
		assertEquals(30, sketch.islands.size());
		assertEquals(90, sketch.hostiles.size());
		assertEquals(20, sketch.bottle_array.size());
	}
}
