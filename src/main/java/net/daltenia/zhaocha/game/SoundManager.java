/*
 * Plays background music and sound effects through a singleton that checks GameProfile's music
 * setting before every play, so turning music off silences all of them. Music is streamed from an
 * internal file; effects are fetched from GameApp.assets on first use and cached in fields.
 * dispose stops, releases and clears everything, after which the next play call loads again.
 */
package net.daltenia.zhaocha.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;

import net.daltenia.zhaocha.GameApp;

public final class SoundManager implements Disposable {
	private Music music;
	private Sound rightSound;
	private Sound wrongSound;
	private Sound buttonSound;
	private Sound timeBarSound;
	private Sound loseSound;
	private Sound delaySound;
    private static SoundManager instance;
    /**
     * Captured once when the singleton is first made.
     */
    private static GameProfile settings;

    private SoundManager() {}

    public static SoundManager getInstance() {
        if (instance == null) {
            settings = GameProfile.getInstance();
            instance = new SoundManager();
        }
        return instance;
    }

    /**
     * Created once, looping at volume 0.6; the isPlaying check keeps repeated calls from
     * restarting it.
     */
    public final void playMusic() {
        if (settings.isMusicOn()) {
            if (music == null) {
                music = Gdx.audio.newMusic(Gdx.files.internal("music/bg_sound.mp3"));
                music.setLooping(true);
                music.setVolume(0.6f);
            }
            if (!music.isPlaying()) {
                music.play();
            }
        }
    }

    public final void playRightSound() {
        if (settings.isMusicOn()) {
            if (rightSound == null) {
                // AssetManager.get throws if the asset is not loaded yet, so loading must finish
                // before the first effect plays.
                rightSound = GameApp.assets.get("music/snd_right.ogg", Sound.class);
            }
            rightSound.play(0.6f);
        }
    }

    public final void playWrongSound() {
        if (settings.isMusicOn()) {
            if (wrongSound == null) {
                wrongSound = GameApp.assets.get("music/snd_wrong.ogg", Sound.class);
            }
            wrongSound.play(0.6f);
        }
    }

    /**
     * Fields are set to null so later play calls fetch fresh resources rather than use released
     * ones.
     */
    @Override
    public final void dispose() {
        if (music!= null) {
            this.music.stop();
            this.music.dispose();
            this.music = null;
        }

        if (rightSound!= null) {
            this.rightSound.stop();
            this.rightSound.dispose();
            this.rightSound = null;
        }

        if (wrongSound!= null) {
            this.wrongSound.stop();
            this.wrongSound.dispose();
            this.wrongSound = null;
        }

        if (buttonSound!= null) {
            this.buttonSound.stop();
            this.buttonSound.dispose();
            this.buttonSound = null;
        }

        if (timeBarSound!= null) {
            this.timeBarSound.stop();
            this.timeBarSound.dispose();
            this.timeBarSound = null;
        }

        if (loseSound!= null) {
            this.loseSound.stop();
            this.loseSound.dispose();
            this.loseSound = null;
        }

        if (delaySound!= null) {
            this.delaySound.stop();
            this.delaySound.dispose();
            this.delaySound = null;
        }
    }

    public final void playButtonSound() {
        if (settings.isMusicOn()) {
            if (buttonSound == null) {
                buttonSound = GameApp.assets.get("music/comm_btn.mp3", Sound.class);
            }
            buttonSound.play(0.6f);
        }
    }

    public final void playTimeBarSound() {
        if (settings.isMusicOn()) {
            if (timeBarSound == null) {
                timeBarSound = GameApp.assets.get("music/snd_timebarload.ogg", Sound.class);
            }
            timeBarSound.play(0.6f);
        }
    }

    public final void playLoseSound() {
        if (settings.isMusicOn()) {
            if (loseSound == null) {
                loseSound = GameApp.assets.get("music/lose.ogg", Sound.class);
            }
            loseSound.play(0.6f);
        }
    }

    public final void playDelaySound() {
        if (settings.isMusicOn()) {
            if (delaySound == null) {
                delaySound = GameApp.assets.get("music/delay.ogg", Sound.class);
            }
            // Unlike the other effects this plays at default volume, not 0.6.
            delaySound.play();
        }
    }

    /**
     * Music is paused, so playMusic resumes it; only the right and wrong effects are stopped, and
     * other effects keep playing.
     */
    public final void pauseAll() {
        if (music!= null) {
            music.pause();
        }
        if (rightSound!= null) {
            rightSound.stop();
        }
        if (wrongSound!= null) {
            wrongSound.stop();
        }
    }
}
