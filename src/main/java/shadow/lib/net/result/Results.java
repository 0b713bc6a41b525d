package shadow.lib.net.result;

/**
 * Holder of the callback type a Result2 carries.
 */
public interface Results {
    interface ResultCallback {
    }
}
