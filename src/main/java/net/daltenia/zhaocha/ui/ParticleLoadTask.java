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
        // Both the effect and the array built from effect.d() are stored on holder before the
        // effect's own collection is changed below.
        ParticleEffect effect = holder.effect = new ParticleEffect();
        effect.load(Gdx.files.internal("data/p1.p"), Gdx.files.internal("data/"));
        effect.c();
        Array emitters = holder.effects = new Array(effect.d());
        effect.d().d();
        
        // Entries 0, 1 and 2 of the saved array are read, so data/p1.p must yield at least three.
        effect.d().a((ParticleEmitter) emitters.a(0));
        effect.d().a((ParticleEmitter)emitters.a(1));
        effect.d().a((ParticleEmitter)emitters.a(2));
        effect.a();
        // The actor goes to the stage only after its effect is fully set up.
        stage.a(holder);
        holder.a(true);
    }
}
