/*
 * Relays animator events to its target by kind. Kinds 0 and 1 hold a RevealRunnable and, when the
 * reveal ends, post message 0 to the owning fragment's handler. Any other kind holds a PanelHolder
 * that is reset on start and hidden on end.
 */
package app.deck.anim;

import android.animation.Animator;

import app.panel.PanelHolder;

public final class AnimationCallback implements Animator.AnimatorListener {
    public final int kind;
    public final Object target;

    public AnimationCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch(kind){
            case 0:
            case 1:
                break;
            default:
                ((PanelHolder)target).selectedIndex = -1;
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Android also calls this after a cancel, so a cancelled reveal still posts the message and a
     * cancelled panel animation still hides the panel.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        switch(kind){
            case 0:
                ((RevealRunnable)target).owner.handler.sendEmptyMessage(0);
                break;
            case 1:
                ((RevealRunnable)target).owner.handler.sendEmptyMessage(0);
                break;
            default:
                PanelHolder holder = (PanelHolder) target;
                holder.expanded = false;
                holder.view.setAlpha(0.0f);
                holder.setVisible(false);
                break;
        }
    }
}
