// Stands in for the Processing Sound library's SoundFile, which no registry reachable here serves.
// Only the members misplaced.java calls: the MP3 is decoded with javax.sound.sampled and mp3spi and
// held in a Clip. Where no audio output line can be had, it says so once and stays silent.
package processing.sound;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;

import processing.core.PApplet;

public class SoundFile {
	private Clip clip; // null while silent

	public SoundFile(PApplet parent, String path) {
		try (AudioInputStream mp3 = AudioSystem.getAudioInputStream(new BufferedInputStream(parent.createInput(path)))) {
			AudioFormat in = mp3.getFormat();
			AudioFormat pcm = new AudioFormat(in.getSampleRate(), 16, in.getChannels(), true, false);
			byte[] data = AudioSystem.getAudioInputStream(pcm, mp3).readAllBytes();
			clip = AudioSystem.getClip();
			clip.open(pcm, data, 0, data.length);
		} catch (Exception e) {
			PApplet.println("SoundFile: " + path + " stays silent (" + e + ")");
			clip = null;
		}
	}

	// amplitude 0..1 to the clip's gain in decibels
	public void amp(float amp) {
		if (clip != null && clip.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
			FloatControl gain = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
			gain.setValue(PApplet.constrain(20 * (float) Math.log10(amp), gain.getMinimum(), gain.getMaximum()));
		}
	}

	public void loop() {
		if (clip != null) {
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		}
	}

	public void stop() {
		if (clip != null) {
			clip.stop();
		}
	}

	public void play() {
		if (clip != null) {
			clip.setFramePosition(0);
			clip.start();
		}
	}
}
