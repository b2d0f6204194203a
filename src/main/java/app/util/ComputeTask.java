/*
 * Adapts DataLoader so subclasses supply computeValue, which the final compute returns unchanged.
 */
package app.util;

import android.content.Context;

abstract public class ComputeTask<D> extends DataLoader<D> {
    public ComputeTask(Context context) {
        super(context);
    }

    @Override
    public final D compute() {
        return computeValue();
    }

    public abstract D computeValue();
}
