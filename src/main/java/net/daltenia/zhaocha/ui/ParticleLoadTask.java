/*
 * Runnable that builds a particle effect from data/p1.p for a ParticleEffectActor and stores the
 * full emitter list on that actor. It then leaves only the first three emitters in the effect,
 * resets it, adds the actor to the stage and makes it visible.
 */
package net.daltenia.zhaocha.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

final class ParticleLoadTask implements Runnable
{
	final ParticleEffectActor holder;
    private final Stage stage;

    ParticleLoadTask(ParticleEffectActor particleEffectActor, Stage stage) {
        this.holder = particleEffectActor;
        this.stage = stage;
    }

    @Override
    public final void run()
    {
        // Both the effect and the array built from effect.getEmitters() are stored on holder before the
        // effect's own collection is changed below.
        ParticleEffect effect = holder.effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/p1.p"), Gdx.files.internal("data/"));
        effect.start();
        Array emitters = holder.emitters = new Array(effect.getEmitters());
        effect.getEmitters().clear();
        
        // emitters.get(0) to get(2) need the loaded file to define at least three emitters, since
        // libGDX Array.get throws on an index at or past its size.
        effect.getEmitters().add((ParticleEmitter) emitters.get(0));
        effect.getEmitters().add((ParticleEmitter)emitters.get(1));
        effect.getEmitters().add((ParticleEmitter)emitters.get(2));
        effect.reset();
        stage.addActor(holder);
        holder.setVisible(true);
    }
}
