package app.event;

/**
 * Posted after the tag list changed; tagEdit tells whether the change came from tag editing.
 */
public final class TagListUpdateEvent {
    public final boolean tagEdit;

    public TagListUpdateEvent(boolean tagEdit) {
        this.tagEdit = tagEdit;
    }
}
