package tasks;

/** Kind 1: changing the shipping fragment's address failed; shown as ResultTask shows a failed save. */
public final class ResponseTask implements Runnable {
    public final Object target;
    public final Object[] results;
    public final int kind;

    public ResponseTask(Object target, Object[] results, int kind) {
        this.target = target;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        // This hands off to ResultTask kind 3 with the same target and results, so both failures
        // show the same way.
        new ResultTask(target, results, 3).run();
    }
}
