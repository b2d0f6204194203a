/*
 * Contract for storing and reading one boolean flag per long id.
 */
package app.order.listeners;

public interface IdFlagStore {

    void setFlag(long id, boolean value);

    boolean hasFlag(long id);

}
