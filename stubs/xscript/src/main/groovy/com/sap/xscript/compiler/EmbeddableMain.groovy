/*
 * Part of the stand-in for the xscript generator, which is not served: what both compilers share.
 * run() compiles; a failure is thrown when embedded, else printed with a non-zero exit.
 */
package com.sap.xscript.compiler

import com.sap.xscript.data.StringList

abstract class EmbeddableMain {
    StringList arguments
    boolean embedded

    void run() {
        try {
            compile()
        } catch (Exception e) {
            if (embedded) throw e
            System.err.println e.message
            System.exit(1)
        }
    }

    protected abstract void compile()
}
