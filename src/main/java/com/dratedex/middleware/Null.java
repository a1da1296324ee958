package com.dratedex.middleware;

/** The result of a call that has no value. */
public class Null {
}
