import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.core.PVector;
import processing.sound.SoundFile;

public class misplaced extends PApplet {
	PVector center; // center, draw player here
	ArrayList<Island> islands;

	SoundFile file; // background waves sound

	PImage background_image;

	float luminosity; // luminosity of the background, oscillates over time
	float island_lum;
	float hostile_lum;

	int PROGRAM_STATE;
	// 0 - menu
	// 1 - game
	// 2 - death
	// 3 - win

	SoundFile pickup;

	Resource food;
	Resource potatoes;
	Resource wood;
	Resource bottle;
	ArrayList<ResourceInstance> bottle_array;

	public static final int SHARK = 0;
	public static final int JELLY = 1;
	SoundFile jelly_sound; // hostile sounds, attached to Hostile instances by type
	SoundFile shark_sound;

	PImage shark_sheet;

	public void settings() {
		size(1200, 800, P2D);
		pixelDensity(displayDensity());

		// SET UP MEDIA
		file = new SoundFile(this, "waves.mp3");
		jelly_sound = new SoundFile(this, "electricshock.mp3");
		shark_sound = new SoundFile(this, "sharkSound.mp3");
		player_death = new SoundFile(this, "deathSound.mp3");
		destroyPalmtree = new SoundFile(this, "destroyPalmtree.mp3");

		background_image = loadImage("seamless.jpg");

		// SET UP WORLD
		center = new PVector(width / 2, height / 2);
		PROGRAM_STATE = 0;

		create_background();

		// SET UP GAMEPLAY
		createResources();
		islands = generate_islands(30, 1200f);
		generateHostiles(90, 1500f);
		// Must follow createResources, which creates bottle_array and the bottle resource used
		// here.
		generateBottles(20, 1200f);
	}

	public void setup() {
		frameRate(60);
		imageMode(CENTER);

		// SET UP MEDIA
		file.amp(0.3f);
		file.loop();
	}

	public void text_render() {
		textSize(128);
		text("Misplaced", center.x, center.y - 200);
		textSize(64);
		text("Press E to begin playing", center.x, center.y - 100);
		textSize(48);
		text("Controls:", center.x, center.y + 100);
		text("Press E to pick up bottles or wood", center.x, center.y + 140);
		text("Press F to punch trees or sharks", center.x, center.y + 180);
		text("Press R to reload or regenerate", center.x, center.y + 220);
	}

	public void death_text() {
		textSize(256);
		text("You Died", center.x, center.y - 100);
		textSize(64);
		text("Press R to reload or regenerate", center.x, center.y + 100);
	}

	public void win_text() {
		textSize(256);
		text("You Won!", center.x, center.y - 100);
		textSize(64);
		text("Press R to reload or regenerate", center.x, center.y + 100);
		text("Press Q to exit", center.x, center.y + 200);
	}

	public void draw() {
		// Reset every frame so the menu, death and win screens use full brightness and normal
		// hostile speed.
		luminosity = 1;
		island_lum = 1;
		hostile_lum = 1;

		switch (PROGRAM_STATE) {
		// MAIN MENU
		case 0:
			// background updates with fixed luminosity and no player movement
			background(0, 0, 255);
			renderHostiles();
			// Tiles are drawn after the hostiles, so their translucent image lies over them.
			handle_background();

			render_islandWater(islands); // aquamarine waves
			render_islandBackground(islands); // beach
			render_islands(islands); // inland circle and palmtrees

			textAlign(CENTER);

			// text outline
			fill(0);
			// Translations add up: the four black copies land at (-1,-1), (1,-1), (1,1) and (-1,1)
			// around the text to form an outline. popMatrix then restores the origin for the final
			// copy.
			pushMatrix();
			translate(-1, -1);
			text_render();
			translate(2, 0);
			text_render();
			translate(0, 2);
			text_render();
			translate(-2, 0);
			text_render();
			popMatrix();
			fill(255);
			text_render(); // main white text here
			break;
		// MAIN GAME STATE
		case 1:
			// One full light cycle is 2π·999 ≈ 6277 frames, about 105 s at 60 fps. For the
			// negative half, the blue channel drops to 0.
			luminosity = sin(frameCount / 999f);
			island_lum = map(luminosity, -1, 1, 0.2f, 1);
			hostile_lum = map(luminosity, -1, 1, 1f, 0.3f);

			background(0, 0, 255 * luminosity);
			renderHostiles(); // stuff in the back
			handle_background();
			render_islandWater(islands);
			render_bottles(bottle_array);
			render_islandBackground(islands);
			render_islands(islands); // stuff on top

			player.update();
			player.render();
			player.attacked();
			player.playerWin();
			renderResources();

			// TEMP development stats
			noFill();
			stroke(255);
			textSize(12);
			text(frameRate, width - 50, height / 3);
			text(player.getPosition().x, width - 50, (height / 3) + 30);
			text(player.getPosition().y, width - 50, (height / 3) + 60);

			player.displayInventory(1000f, 600f);
			break;
		// PLAYER DEATH
		case 2:
			background(0, 0, 255);
			renderHostiles(); // stuff in the back
			handle_background();
			render_islandWater(islands);
			render_islandBackground(islands);
			render_islands(islands); // stuff on top

			// bold outline
			textAlign(CENTER);
			fill(0);
			pushMatrix();
			translate(-1, -1);
			death_text();
			translate(2, 0);
			death_text();
			translate(0, 2);
			death_text();
			translate(-2, 0);
			death_text();
			popMatrix();
			fill(255, 50, 50); // text should be red
			death_text();
			break;
		case 3:
			background(0, 0, 255);
			renderHostiles(); // stuff in the back
			handle_background();
			render_islandWater(islands);
			render_islandBackground(islands);
			render_islands(islands); // stuff on top

			// bold outline
			textAlign(CENTER);
			fill(0);
			pushMatrix();
			translate(-1, -1);
			win_text();
			translate(2, 0);
			win_text();
			translate(0, 2);
			win_text();
			translate(-2, 0);
			win_text();
			popMatrix();
			fill(255, 255, 0); // text should be yellow
			win_text();
			break;
		}

	}

	public void createResources() {
		// drop resources from a previous generation
		resources.clear();
		food = new Resource("Banana", "https://i.pinimg.com/originals/4d/63/40/4d6340bb586909c97ad0aa717868194d.png",
				"png");
		potatoes = new Resource("Potatoes");
		wood = new Resource("Wood", "logsNoBackground copy.png", "png");
		bottle = new Resource("Bottle", "waterBottleNoBackground.png", "png");
		bottle_array = new ArrayList<ResourceInstance>();

		resources.add(food);
		resources.add(potatoes);
		resources.add(wood);
		resources.add(bottle);

		pickup = new SoundFile(this, "collect.mp3");
	}

	class PotatoInstance extends ResourceInstance {
		PotatoInstance(PVector pos, float radius) {
			super(potatoes, pos, radius);
		}

		@Override // overriding the abstract full method
		public float getSize() {
			return 30;
		}
	}

	class BananaInstance extends ResourceInstance {
		private float actual_size;

		BananaInstance(PVector pos, float radius) {
			super(food, pos, radius);
			// Size is fixed at construction to 15..45, unlike the constant sizes of the other
			// instances.
			actual_size = random(15, 45);
		}

		@Override
		public float getSize() {
			return actual_size;
		}
	}

	class WoodInstance extends ResourceInstance {
		WoodInstance(PVector pos, float radius) {
			super(wood, pos, radius);
		}

		@Override // overriding the abstract full method
		public float getSize() {
			return 35;
		}
	}

	class BottleInstance extends ResourceInstance {
		BottleInstance(PVector pos, float radius) {
			super(bottle, pos, radius);
			bottle.loadedImage.resize(15, 0);
		}

		@Override // overriding the abstract full method
		public float getSize() {
			return 35;
		}

		@Override
		// bottle instances are floating, therefore draw uniquely
		public void render() {
			// Bobs up to 10 px either side with a period of 2π·600 ms, about 3.8 s.
			float floatVal = (sin(millis() / 600f));
			PImage img = bottle.getImage();
			PVector pos = getRelativePos();
			float size = getSize();

			if (img != null) {
				image(img, pos.x, pos.y + (floatVal * 10.0f), size, size);
			} else {
				fill(255);
				stroke(0);
				circle(pos.x, pos.y + (floatVal * 50f), size);
			}
		}
	}

	public void generateBottles(int amount, float radius) {
		for (int i = 0; i < amount; i++) {
			BottleInstance newBottle = new BottleInstance(new PVector(0, 0), radius);
			bottle_array.add(newBottle);
			// The constructor registers each bottle with the bottle resource. Removing it here
			// keeps bottles out of renderResources, so they are drawn and collected only through
			// bottle_array.
			bottle.instances.remove(newBottle);
		}
	}

	public void render_bottles(ArrayList<ResourceInstance> b_array) {
		for (ResourceInstance bot : b_array) {
			if (bot.visible()) {
				bot.render();
			}
		}
	}

	// Initialize spritesheet
	PImage[] shark_frame = new PImage[7];
	PImage jelly_sheet;
	PImage[] jelly_frame = new PImage[9];

	public class Hostile extends Plottable {
		private int type;
		private float angle; // current angle, random at instantiation
		private float angle_start;
		private float target_angle;
		private float x_movement = 1;
		private SoundFile attack_sound; // sound attached to the hostile class instances

		Hostile(int type, PVector pos) {
			super(pos);
			this.type = type;
			angle = random(0, TWO_PI);
			angle_start = millis();
			target_angle = random(0, TWO_PI);

			switch (type) {
			case SHARK:
				attack_sound = shark_sound;
				break;
			case JELLY:
				attack_sound = jelly_sound;
				break;
			}

		}

		Hostile(int type, PVector pos, float radius) {
			super(pos, radius);
			this.type = type;
			angle = random(0, TWO_PI);
			angle_start = millis();
			target_angle = random(0, TWO_PI);

			switch (type) {
			case SHARK:
				attack_sound = shark_sound;
				break;
			case JELLY:
				attack_sound = jelly_sound;
				break;
			}

		}

		@Override // required by abstract class Plottable (inherited)
		public float getSize() {
			return 32;
		}

		public void playSound() { // trigger a sound blip
			attack_sound.play();
		}

		private void newAngle() {
			angle = target_angle;
			angle_start = millis();
			target_angle = random(0, TWO_PI);
		}

		private PVector lerpAngle(float i) {
			PVector va = PVector.fromAngle(angle);
			PVector vb = PVector.fromAngle(target_angle);
			return va.lerp(vb, i).normalize();
		}

		public void update() {
			// RANDOM MOVEMENT LOGIC
			// generates a new target angle every 5 seconds and returns a
			// direction vector turning toward the target angle
			float delta = (millis() - angle_start) / 1000f;
			if (delta > 5) {
				newAngle();
			}
			// 2 px per frame scaled by hostile_lum. In game, that is 0.3 at full brightness and 1
			// at full dark, so hostiles speed up as it gets darker. In other states it stays 1.
			PVector movement = lerpAngle(delta / 5).mult(2f).mult(hostile_lum);
			this.move(movement);
			// Remembered for render to pick the facing. It starts at 1, so a hostile faces right
			// before its first update.
			x_movement = movement.x;

			// hostiles that wander too far are sent back to the origin
			if (getPosition().dist(new PVector(0, 0)) > 2000f) {
				super.pos = new PVector(0, 0);
			}
		}

		@Override
		public void render() {
			PVector loc = getRelativePos();
			int frame = 0;

			switch (type) {
			// SHARK DRAWING CODE
			case SHARK:
				// sets the frame that will be chosen IF a shark
				frame = parseInt(frameCount * .2f) % 7;
				// if statement to determine if shark is moving right
				if (this.x_movement > 0) {
					image(shark_frame[frame], loc.x, loc.y, getSize(), getSize());
				} else {
					// mirrors the image when moving left
					pushMatrix();
					// After flipping the x axis, drawing at -loc.x puts the mirrored sprite back
					// at the same screen spot.
					scale(-1, 1);
					image(shark_frame[frame], -loc.x, loc.y, getSize(), getSize());
					popMatrix();
				}
				break;

			// JELLYFISH DRAWING CODE
			case JELLY:
				// sets the frame that will be chosen IF a jelly
				frame = parseInt(frameCount * .2f) % 9;
				// if statement to determine if jelly is moving right
				if (this.x_movement > 0) {
					image(jelly_frame[frame], loc.x, loc.y, getSize(), getSize());
				} else {
					// mirrors the image when moving left
					pushMatrix();
					scale(-1, 1);
					image(jelly_frame[frame], -loc.x, loc.y, getSize(), getSize());
					popMatrix();
				}
				break;
			}
		}
	}

	public ArrayList<Hostile> hostiles;

	public void renderHostiles() {
		for (Hostile h : hostiles) {
			h.update();
			if (h.visible()) {
				h.render();
			}
		}
	}

	public void generateHostiles(int count, float radius) {
		hostiles = new ArrayList<Hostile>();
		shark_sheet = loadImage("shark_sprite.png", "png");
		jelly_sheet = loadImage("jelly_sprite.png", "png");

		// CUTS UP SPRITE SHEET, 128x128 frames, 5 per row; jellyfish frames are spaced 129 apart
		for (int i = 0; i < 7; i++) {
			// Frame i is at column i % 5 and row i / 5. For example, shark frame 6 is cut at (128,
			// 128), and jelly frame 7 at (259, 129).
			shark_frame[i] = shark_sheet.get((i % 5) * (16 + 112), (i / 5) * (16 + 112), 128, 128);
		}
		for (int i = 0; i < 9; i++) {
			jelly_frame[i] = jelly_sheet.get(1 + ((i % 5) * (16 + 113)), (i / 5) * (16 + 113), 128, 128);
		}

		// MAIN HOSTILE POPULATION
		// roughly half sharks, half jellyfish
		for (int i = 0; i < count; i++) {
			// random(1) is in [0, 1), so each hostile is a shark with probability about one half.
			if (random(1) > .5f) {
				hostiles.add(new Hostile(SHARK, center, radius));
			} else {
				hostiles.add(new Hostile(JELLY, center, radius));
			}
		}
	}

	public class Island extends Plottable {
		ArrayList<Palmtree> palmtrees;
		ArrayList<WoodInstance> wood_logs; // store wood logs here
		private float size; // total size, inland + beach
		private int numPalmtrees;
		public float beachSize;
		public float inlandSize;

		Island(PVector pos, float radius) {
			super(pos, radius);
			// Inland is 80..150 wide and the beach adds a sixth to a quarter of that. For example,
			// inland 120 gives a beach of 20..30 and a total size of 140..150.
			inlandSize = random(80, 150);
			beachSize = random(inlandSize / 6f, inlandSize / 4f);
			size = inlandSize + beachSize;
			palmtrees = new ArrayList<Palmtree>();
			// The cast truncates, so an island gets 3 to 6 trees.
			numPalmtrees = (int) random(3, 7); // used to generate palmtrees
		}

		@Override
		public float getSize() {
			return size;
		}

		public int getNumPalmtrees() {
			return numPalmtrees; // retrieve number of palmtrees
		}

		public void addLog() {
			WoodInstance wood_log = new WoodInstance(this.getPosition(), 5);
			wood_logs.add(wood_log);
		}

		public void insertPalmtrees() {
			for (int i = 0; i < numPalmtrees; i++) {
				// A radius of half the size minus 5 keeps each tree center inside the island
				// circle.
				Palmtree newPalmtree = new Palmtree(getPosition(), (getSize() / 2) - 5);
				newPalmtree.palmtreeImage = loadImage("palmtreeNoBackground-min.png");
				newPalmtree.palmtreeImage.resize(40, 0);
				palmtrees.add(newPalmtree);
			}
		}

		@Override
		public void render() {
			noStroke();
			PVector pos = getRelativePos();
			fill(245 * island_lum, 235 * island_lum, 214 * island_lum);
			circle(pos.x, pos.y, inlandSize);
		}

		public void renderIslandWater() {
			noStroke();
			PVector pos = getRelativePos();
			fill(93 * island_lum, 206 * island_lum, 231 * island_lum);
			float wave = sin(millis() / 1500f);
			// water ring pulses up to 20 px beyond the island size
			circle(pos.x, pos.y, getSize() + (abs(wave) * 20f));
		}

		public void renderBeach() {
			noStroke();
			PVector pos = getRelativePos();
			fill(253 * island_lum, 251 * island_lum, 249 * island_lum);
			circle(pos.x, pos.y, getSize());
		}

		public void renderPalmtrees() {
			for (Palmtree palmtree : palmtrees) {
				palmtree.render();
			}
		}
	}

	public ArrayList<Island> generate_islands(int numIslands, float radius) {

		ArrayList<Island> islands = new ArrayList<Island>();
		for (int i = 0; i < numIslands; i++) {
			// Spread grows by 200 per index and is capped at radius (1200 from i = 6 on). Island 0
			// gets radius 0, so it sits exactly at the origin where the player starts.
			Island newIsland = new Island(new PVector(0, 0), min(radius, 200 * i));
			newIsland.insertPalmtrees();
			islands.add(newIsland);
		}
		return islands;
	}

	public void render_islandWater(ArrayList<Island> islands) {
		for (Island i_wat : islands) {
			// would be cool to lerp each wave seperately
			i_wat.renderIslandWater();
		}
	}

	public void render_islandBackground(ArrayList<Island> islands) {
		for (Island i_land : islands) {
			i_land.renderBeach();
		}
	}

	public void render_islands(ArrayList<Island> islands) {
		for (Island i : islands) {
			i.render();
		}

		for (Island i : islands) {
			i.renderPalmtrees();
		}
	}

	public boolean onWater() {
		for (Island i : islands) {
			// Island size covers the beach, so the player counts as on water only outside the
			// beach circle.
			if (player.touching(i)) {
				return false; // if on any island, false
			}
		}
		return true; // else (not found true on total list) then on water
	}

	public class Palmtree extends Plottable {
		public float size; // does not follow typical convention (not inherited)
		public PImage palmtreeImage;

		Palmtree(PVector pos, float radius) {
			super(pos, radius);
			size = 40;
		}

		@Override
		public float getSize() {
			return size;
		}

		@Override
		public void render() {
			if (palmtreeImage != null) {
				PVector pos = getRelativePos();
				image(palmtreeImage, pos.x, pos.y);
			} else {
				noStroke();
				fill(0, 255, 0);
				circle(getPosition().x, getPosition().y, size);
			}
		}

	}

	Player player = new Player(new PVector(0, 0));
	SoundFile player_death;
	SoundFile destroyPalmtree;

	public class Player extends Plottable {
		private float size = 15;
		public int life = 3;
		public SoundFile deathSound;

		Player(PVector pos) {
			super(pos);
		}

		@Override
		public float getSize() {
			return size;
		}

		public void update() {
			float terrainMulti = 0.020f; // TUNABLE SPEED MULTIPLIER
			if (onWater()) { // if touching water
				terrainMulti = 0.010f; // half speed
			}
			PVector movement = new PVector(mouseX - center.x, mouseY - center.y);
			// The mouse distance from center is mapped from 20..150 px to 0..100 and clamped. With
			// the 0.020 multiplier, the top speed is 2 px per frame on land and 1 on water. For
			// example, the mouse 85 px away gives 50, that is 1.0 on land. Within 20 px the player
			// stands still.
			float magnitude = constrain(map(movement.mag(), 20, 150, 0, 100), 0, 100);
			// mouse closer to center gives lower speed
			PVector direction = movement.normalize().mult(magnitude * terrainMulti);
			this.move(direction);
		}

		public void attacked() {
			// Hostiles only hurt the player on water; standing on any island is safe.
			if (onWater()) {
				for (Hostile h : hostiles) {
					if (player.touching(h)) { // if hostile contact
						println("Player attacked by ", h.type);
						h.playSound();
						this.playerDeath();
					}
				}
			}
		}

		public void playerDeath() {
			player_death.play();
			println("PLAYER DIED"); // can draw different things for each hostile here
			PROGRAM_STATE = 2;
		}

		public void playerWin() {
			// Checked every game frame; both thresholds must be met at once.
			if (wood.count >= 30 && bottle.count >= 15) {
				PROGRAM_STATE = 3;
			}
		}

		public void displayInventory(float x, float y) {
			textSize(16);
			fill(0);
			text("Wood: " + wood.count, x, y);
			text("Bottles: " + bottle.count, x, y - 20f);
		}

		@Override
		public void render() { // currently player is a static entity in the center of the screen
			stroke(0);
			fill(255, 0, 0);
			circle(center.x, center.y, size);
		}
	}

	// Abstract classes can have a combination of abstract and non-abstract methods
	public abstract class Plottable {
		private PVector pos;

		Plottable(PVector pos) {
			this.pos = pos.copy();
		}

		/**
		 * Scatters the object around pos. The length is drawn from [-radius, radius] along a
		 * random direction, so the offset never exceeds radius; a negative length just flips the
		 * direction. PVector.add returns a new vector, so the pos passed in (for example center)
		 * is not changed.
		 */
		Plottable(PVector pos, float radius) {
			float distance = random(-radius, radius);
			PVector offset = PVector.random2D().mult(distance);
			this.pos = PVector.add(pos, offset);
		}

		public abstract float getSize();

		public PVector getPosition() {
			return pos.copy();
		}

		/**
		 * Converts a world position to a screen position so that the player always sits at center.
		 * For example, with the player at (100, 0) and this object at (150, 0), delta is (-50, 0)
		 * and the object is drawn at (650, 400).
		 */
		public PVector getRelativePos() {
			PVector delta = player.getPosition().sub(pos);
			return center.copy().sub(delta);
		}

		public float distTo(Plottable other) {
			return pos.dist(other.getPosition());
		}

		/**
		 * Sizes are diameters, so contact means the centers are within half of the larger size.
		 * For example, the player (15) touches an island of size 140 when within 70 units.
		 */
		public boolean touching(Plottable other) {
			float larger = (.5f) * max(getSize(), other.getSize());
			if (distTo(other) <= larger) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * The cutoff is 600 + 200 + getSize() on a 1200x800 window, so a hostile of size 32 is
		 * drawn within 832 units of the player.
		 */
		public boolean visible() {
			if (distTo(player) < width / 2 + height / 4 + getSize()) {
				return true;
			}
			return false;
		}

		public void move(PVector delta) {
			pos.add(delta);
		}

		public abstract void render();
	}

	// background tiles drift slowly and wrap around the map
	public class Background extends Plottable {
		Background(PVector pos) {
			super(pos);
			tiles.add(this);
		}

		@Override
		public float getSize() {
			return 1000f;
		}

		public void update() {
			// Moving (1, 1) every 4th frame is 15 px per second diagonally at 60 fps.
			if (frameCount % 4 == 0) { // move every 4th frame
				move(new PVector(1, 1));
			}
			if (super.pos.x >= 3064f) {
				super.pos.x = -3064f;
			}
			if (super.pos.y >= 3064f) {
				super.pos.y = -3064f;
			}
		}

		@Override
		public void render() {
			if (visible()) {
				tint(255, 80f); // reduced alpha
				PVector local = getRelativePos();
				image(background_image, local.x, local.y);
				tint(255, 255f); // return to full opacity
			}
		}
	}

	public ArrayList<Background> tiles;

	//// generate tiles covering the entire map from negative to positive
	public void create_background() {
		this.tiles = new ArrayList<Background>();
		// Steps of 1024 from -2560 to 2560 give 6 positions per axis, which is 36 tiles.
		for (int i = -2560; i <= 2560; i += 1024) {
			for (int j = -2560; j <= 2560; j += 1024) {
				Background newTile = new Background(new PVector(i, j));
				newTile.update(); // move the tile to its starting position before rendered
			}
		}
	}

	public void handle_background() {
		for (Background b : this.tiles) {
			b.update();
			b.render();
		}
	}

	ArrayList<Resource> resources = new ArrayList<Resource>();

	public class Resource {
		private String name;
		private int count;
		private PImage loadedImage; // each resource corresponds to an image
		private ArrayList<ResourceInstance> instances;

		Resource(String name) {
			this.name = name;
			this.count = 0; // when resource object created, set it to 0
			this.instances = new ArrayList<ResourceInstance>();
		}

		Resource(String name, String url) {
			this.name = name;
			this.count = 0; // when resource object created, set it to 0
			this.loadedImage = loadImage(url);
			this.instances = new ArrayList<ResourceInstance>();
		}

		Resource(String name, String url, String extension) {
			this.name = name;
			this.count = 0; // when resource object created, set it to 0
			this.loadedImage = loadImage(url, extension);
			this.instances = new ArrayList<ResourceInstance>();
		}

		public String getName() {
			return name;
		}

		public int getCount() {
			return count;
		}

		public PImage getImage() {
			return loadedImage;
		}

		public ArrayList<ResourceInstance> getInstances() {
			return instances;
		}

		public void collect(int amount) {
			this.count += amount;
			// pickup is created in createResources, so collect needs that to have run first.
			pickup.play();
			println("collect called");
		}

		public void addInstance(ResourceInstance resource_instance) {
			instances.add(resource_instance);
		}

		public void renderInstances() {
			for (ResourceInstance inst : instances) {
				if (inst.visible()) {
					inst.render();
				}
			}
		}
	}

	// generate a peripheral object, can interact with resources (collecting them)
	public abstract class ResourceInstance extends Plottable {
		private Resource parent;

		// when player presses interact key, loop through each one and check intersect

		// multiple constructors, corresponds to how the object can be initialized
		// necessary pos for all types of ResourceInstances
		public ResourceInstance(Resource type, PVector pos) {
			super(pos);
			this.parent = type; // sets object parent equal to the resource entered
			this.parent.addInstance(this); // add "this" object as an instance to its parent array of instances
		}

		public ResourceInstance(Resource type, PVector pos, float radius) { // usually called with radius
			super(pos, radius);
			this.parent = type;
			this.parent.addInstance(this);
		}

		@Override
		public void render() {
			PImage img = this.parent.getImage();
			PVector pos = getRelativePos();
			float size = getSize();

			if (img != null) {
				image(img, pos.x, pos.y, size, size);
			} else {
				fill(255);
				stroke(0);
				circle(pos.x, pos.y, size);
			}
		}
	}

	public void renderResources() {
		for (Resource resource : resources) {
			resource.renderInstances();
		}
	}

	int value;

	public void keyPressed() {
		if (key == 'r') {
			// Rebuilds the world, resources and hostiles, and returns to the menu state with the
			// player back on the start island. The new waves take over the loop from the old.
			file.stop();
			player = new Player(new PVector(0, 0));
			settings();
			file.amp(0.3f);
			file.loop();
		}

		if (key == 'p') {
			PROGRAM_STATE = 2; // death code, for testing
		}

		if (key == 'f') {
			for (Island i : this.islands) { // fundamental to only check for palmtree if against an island
				if (player.touching(i)) {
					// Walks backwards so remove(j) cannot shift an index not yet visited. The
					// break limits each press to one tree per touched island.
					for (int j = i.palmtrees.size() - 1; j >= 0; j--) {
						if (player.touching(i.palmtrees.get(j))) { // this can be changed to player.collecting() if
																	// collecting has a range
							new WoodInstance(i.palmtrees.get(j).getPosition(), 5);
							i.palmtrees.remove(j);
							destroyPalmtree.play();
							println("player destroyed a palmtree");
							break;
						}
					}
				}
			}
		}

		// Runs before the pickup block, so the press that leaves the menu also tries a pickup.
		if (key == 'e' && PROGRAM_STATE == 0) {
			PROGRAM_STATE = 1; // use program state to escape the initial menu
		}

		if (key == 'e') {
			// Walks backwards for the same reason as the palmtree loop; at most one log and one
			// bottle are collected per press.
			for (int i = wood.instances.size() - 1; i >= 0; i--) {
				if (player.touching(wood.instances.get(i))) { // this can be changed to player.collecting() if
																// collecting
																// has a range
					wood.collect(1);
					wood.instances.remove(i);
					println("total wood count: ", wood.count);
					break;
				}
			}
			for (int i = bottle_array.size() - 1; i >= 0; i--) {
				if (player.touching(bottle_array.get(i))) { // this can be changed to player.collecting() if
															// collecting
															// has a range
					bottle.collect(1);
					bottle_array.remove(i);
					println("player touched a bottle");
					break;
				}
			}
		}

		// Only available on the death and win screens.
		if (key == 'q' && PROGRAM_STATE > 1) {
			exit();
		}

	}

	public static void main(String[] passedArgs) {
		// The name passed to PApplet.main must match this class name.
		String[] appletArgs = new String[] { "misplaced" };
		if (passedArgs != null) {
			PApplet.main(concat(appletArgs, passedArgs));
		} else {
			PApplet.main(appletArgs);
		}
	}
}
