package confirm;

/** Told the answer ("YES" or "NO") that the customer gave to a question. */
public interface ConfirmCallback {
    /**
     * answer is a plain string, so receivers compare it by value.
     */
    void onAnswer(String answer);
}
