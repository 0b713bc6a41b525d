/*
 * reportEvent takes a data and an origin string and returns without acting on them.
 */
package android.shadow.branch;

public class EventReporter {

    public static void reportEvent(String data, String origin) {
    }
}
