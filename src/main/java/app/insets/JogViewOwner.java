package app.insets;

/**
 * Hands an owner on to the callbacks that act for it, tagged with a kind: kind 22 is the jog view
 * whose load animation ends (JogAnimationListener), kind 19 the list fragment whose loader reports
 * back. The callbacks read the owner back and cast it to the type their kind stands for.
 */
public final class JogViewOwner {
    public final int kind;
    public final Object owner;

    public JogViewOwner(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
