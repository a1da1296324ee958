/*
 * Holds IExitStrategy, a type with no methods, passed to setExitStrategy.
 */
package com.dratedex.middleware;

public class YW {
    /** Set by the game; the adapter keeps it. */
    public interface IExitStrategy {
    }
}
