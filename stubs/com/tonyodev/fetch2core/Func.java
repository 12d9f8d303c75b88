// Small replacement for the Fetch library (com.tonyodev.fetch2core.Func): a result callback, run on the main thread.
package com.tonyodev.fetch2core;

public interface Func<R> {

    void call(R result);
}
