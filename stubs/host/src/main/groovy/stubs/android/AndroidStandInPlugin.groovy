/*
 * Stand-in for the Android Gradle plugin, which cannot run here. It creates the 'android'
 * extension with application (or, for the library flavour, library) variants debug and release,
 * unit test variants and an instrumented test variant, each a real Android API variant type made
 * by map coercion, whose Java compile task is a real Gradle JavaCompile task.
 */
package stubs.android

import com.android.build.gradle.api.ApplicationVariant
import com.android.build.gradle.api.BaseVariant
import com.android.build.gradle.api.LibraryVariant
import com.android.build.gradle.api.TestVariant
import com.android.build.gradle.api.UnitTestVariant
import org.gradle.api.DomainObjectSet
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.Task
import org.gradle.api.tasks.compile.JavaCompile

class AndroidStandInPlugin implements Plugin<Project> {
    void apply(Project project) {
        project.extensions.add('android', new AppExtension(project))
    }
}

class LibraryStandInPlugin implements Plugin<Project> {
    void apply(Project project) {
        project.extensions.add('android', new LibraryExtension(project))
    }
}

class TestedExtension {
    final Project project
    final DomainObjectSet<UnitTestVariant> unitTestVariants
    final DomainObjectSet<TestVariant> testVariants

    TestedExtension(Project project) {
        this.project = project
        unitTestVariants = variants(UnitTestVariant, ['debugUnitTest': 'test/debug', 'releaseUnitTest': 'test/release'])
        testVariants = variants(TestVariant, ['debugAndroidTest': 'androidTest/debug'])
    }

    protected <T extends BaseVariant> DomainObjectSet<T> variants(Class<T> type, Map<String, String> dirNames) {
        DomainObjectSet<T> set = project.objects.domainObjectSet(type)
        dirNames.each { name, dirName ->
            def javaCompile = project.tasks.register("compile${name.capitalize()}JavaWithJavac", JavaCompile)
            set.add([getName: { name }, getDirName: { dirName }, getJavaCompileProvider: { javaCompile },
                     addJavaSourceFoldersToModel: { folders -> },
                     registerJavaGeneratingTask: { Task task, folders ->
                         javaCompile.configure { it.source(folders); it.dependsOn(task) }
                     }].asType(type))
        }
        set
    }
}

class AppExtension extends TestedExtension {
    final DomainObjectSet<ApplicationVariant> applicationVariants

    AppExtension(Project project) {
        super(project)
        applicationVariants = variants(ApplicationVariant, ['debug': 'debug', 'release': 'release'])
    }
}

class LibraryExtension extends TestedExtension {
    final DomainObjectSet<LibraryVariant> libraryVariants

    LibraryExtension(Project project) {
        super(project)
        libraryVariants = variants(LibraryVariant, ['debug': 'debug', 'release': 'release'])
    }
}
