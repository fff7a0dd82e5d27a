/*
 * An empty final class with no fields, methods or state of its own.
 */
package com.melvitix.fusing;

public final class Global_ComponentTreeDeps {
}
