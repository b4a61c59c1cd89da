/*
 * Stand-in for JPush's operation result: the alias and sequence of an alias operation.
 */
package cn.jpush.android.api;

public class JPushMessage {
    private final String alias;
    private final int sequence;

    public JPushMessage(String alias, int sequence) {
        this.alias = alias;
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }
}
