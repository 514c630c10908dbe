/*
 * Stand-in for the xscript generator's string list, which is not served: a list of strings.
 */
package com.sap.xscript.data

class StringList extends ArrayList<String> {
    boolean includes(String value) {
        contains(value)
    }
}
