package scheduling;

public interface ExecutionListener {
    /**
     * Work id has finished; needsReschedule when it must run again.
     */
    void onExecuted(String id, boolean needsReschedule);
}
