/*
 * Adds an Android Gradle plugin that, once the project is evaluated, creates an OData
 * source-generation task for each variant that has services configured. It reads three descriptor
 * containers from the 'odata' extension: main services go to application or library variants, test
 * services to unit test variants, and androidTest services to instrumented test variants. Each
 * task writes to its own directory under build/generated/source/odata. That directory is wired
 * into Java compilation and, if a matching Kotlin compile task exists, into Kotlin compilation
 * too, so the generated sources build after the task runs.
 */
package com.sap.odata.android.gradle

import com.android.build.gradle.api.BaseVariant
import com.android.build.gradle.api.UnitTestVariant

import org.gradle.api.DefaultTask
import org.gradle.api.NamedDomainObjectContainer
import org.gradle.api.Plugin
import org.gradle.api.Project

class ODataPlugin implements Plugin<Project> {
    private Project project
    private ODataPluginExtension extension

    @Override
    void apply(Project project) {
        this.project = project

        extension = project.extensions.create('odata', ODataPluginExtension, project)

        // Variants and the user's odata block only exist after the build script has been
        // evaluated, so all the wiring waits until then.
        project.afterEvaluate {
            def variants
            // Application variants win if both properties are present; a project with neither
            // fails the build.
            if (project.hasProperty('android') && project.android.hasProperty('applicationVariants')) {
                variants = project.android.applicationVariants
            } else if (project.hasProperty('android') && project.android.hasProperty('libraryVariants')) {
                variants = project.android.libraryVariants
            } else {
                throw new IllegalStateException("'android' or 'android-library' plugin required.")
            }

            NamedDomainObjectContainer services = extension.getServices()
            NamedDomainObjectContainer testServices = extension.getTestServices()
            NamedDomainObjectContainer androidTestServices = extension.getAndroidTestServices()

            // The build fails only when all three containers are empty; any one non-empty
            // container is enough.
            if (services.size() == 0 && testServices.size() == 0 && androidTestServices.size() == 0) {
                throw new IllegalStateException("No services configured for odata plugin!")
            }

            if (services.size() > 0) {
                // Using all covers variants that already exist and any added later.
                variants.all { variant ->
                    createODataGenerationTask(variant, services)
                }
            }
            if (testServices.size() > 0) {
                project.android.unitTestVariants.all { variant ->
                    createODataGenerationTask(variant, testServices)
                }
            }

            if (androidTestServices.size() > 0) {
                project.android.testVariants.all { variant ->
                    createODataGenerationTask(variant, androidTestServices)
                }
            }
        }
    }

    ODataGenerationTask createODataGenerationTask(BaseVariant variant, NamedDomainObjectContainer<ServiceDescriptor> services) {
        // For example, variant "debug" yields the task generateDebugODataSources, so each variant
        // gets a uniquely named task.
        def task = project.tasks.create("generate${variant.name.capitalize()}ODataSources", ODataGenerationTask)
        task.sourceOutputDir  = new File("${project.buildDir}/generated/source/odata/${variant.dirName}")

        // The task gets the name-to-descriptor map as it stands when the task is created.
        task.serviceDescriptors = services.getAsMap()
        task.verbose = extension.verbose

        // Unit test variants add the folder to the model and feed javac directly; other variants
        // use registerJavaGeneratingTask, which sets up source and dependency together.
        if (variant instanceof UnitTestVariant) {
            variant.addJavaSourceFoldersToModel(task.sourceOutputDir)

            variant.javaCompileProvider.get().source(task.sourceOutputDir)
            variant.javaCompileProvider.get().dependsOn(task)
        } else
            variant.registerJavaGeneratingTask(task, task.sourceOutputDir)

        // Kotlin compilation also needs the generated sources
        DefaultTask compileKotlinTask = project.tasks.findByName("compile${variant.name.capitalize()}Kotlin")
        // findByName returns null when no Kotlin compile task by that name has been registered.
        if (compileKotlinTask != null) {
            compileKotlinTask.source(task.sourceOutputDir)
            compileKotlinTask.dependsOn(task)
        }

        return task
    }

}
