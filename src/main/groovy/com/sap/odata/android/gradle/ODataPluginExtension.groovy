/*
 * Holds the 'odata' DSL settings: a verbose flag and three named ServiceDescriptor containers for
 * main, unit test and instrumented test sources. Each container can be filled with a method block
 * or with assignment syntax, and both pass the closure to the container's configure.
 */
package com.sap.odata.android.gradle

import org.gradle.api.NamedDomainObjectContainer
import org.gradle.api.Project

class ODataPluginExtension {
    /**
     * Copied into every generation task when that task is created.
     */
    boolean verbose = false

    final NamedDomainObjectContainer<ServiceDescriptor> services
    final NamedDomainObjectContainer<ServiceDescriptor> testServices
    final NamedDomainObjectContainer<ServiceDescriptor> androidTestServices

    ODataPluginExtension(Project project) {
        services = project.container(ServiceDescriptor)
        testServices = project.container(ServiceDescriptor)
        androidTestServices = project.container(ServiceDescriptor)
    }

    def services(Closure config) {
        services.configure(config)
    }

    // enables 'services = { }'
    def setServices(Closure config) {
        // Assigning a closure adds to or reconfigures entries and does not clear the existing
        // ones.
        services(config)
    }

    def testServices(Closure config) {
        testServices.configure(config)
    }

    // enables 'testServices = { }'
    def setTestServices(Closure config) {
        testServices(config)
    }

    def androidTestServices(Closure config) {
        androidTestServices.configure(config)
    }

    // enables 'androidTestServices = { }'
    def setAndroidTestServices(Closure config) {
        androidTestServices(config)
    }
}
