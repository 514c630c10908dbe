/*
 * Carries the settings for one named service, set from a build script by calling the same-named
 * methods like DSL statements. Gradle input annotations on the fields let up-to-date checks see
 * changes to the settings and to the schema file's contents.
 */
package com.sap.odata.android.gradle

import org.gradle.api.tasks.Input
import org.gradle.api.tasks.InputFile
import org.gradle.api.tasks.Optional

class ServiceDescriptor {
    @Input
    final String name

    /**
     * Not marked optional, so Gradle validation expects this to be set to an existing file.
     */
    @InputFile
    File schemaFile

    /**
     * Optional lets this stay null without failing input validation.
     */
    @Input @Optional
    String packageName

    @Input @Optional
    String serviceClass

    @Input
    boolean nullableProperties = false

    @Input
    boolean disableOpenEnumeration = false

    /**
     * Starts empty, and both additionalParameters methods append to it, so repeated calls
     * accumulate in call order rather than replace.
     */
    @Input
    List<String> additionalParameters = new LinkedList<String>()

    ServiceDescriptor(final String name) {
        this.name = name
    }

    def schemaFile(final File schemaFile) {
        this.schemaFile = schemaFile
    }

    def packageName(final String packageName) {
        this.packageName = packageName
    }

    def serviceClass(final String serviceClass) {
        this.serviceClass = serviceClass
    }

    def nullableProperties(final boolean nullableProperties) {
        this.nullableProperties = nullableProperties
    }

    def disableOpenEnumeration(final boolean disableOpenEnumeration) {
        this.disableOpenEnumeration = disableOpenEnumeration
    }
	
	def additionalParameters(final String param) {
		additionalParameters.add(param)
	}

    /**
     * With a single String argument, Groovy picks the one-String overload above instead of this
     * varargs method.
     */
    void additionalParameters(String... params) {
        additionalParameters.addAll(params)
    }
}
