/*
 * Stand-in for Gradle's command line, which is not installed here: Runner PROJECT_DIR TASK...
 * builds the project with Gradle's ProjectBuilder, evaluates its build.gradle, runs the named
 * tasks' actions with the tasks they depend on first, and prints each task it runs. A failure
 * is printed as Gradle prints it, with a non-zero exit.
 */
package stubs.gradle

import org.gradle.api.Task
import org.gradle.api.internal.project.ProjectInternal
import org.gradle.testfixtures.ProjectBuilder

class Runner {
    static void main(String[] args) {
        File dir = new File(args[0]).canonicalFile
        try {
            def project = (ProjectInternal) ProjectBuilder.builder().withProjectDir(dir).withName(dir.name)
                    .withGradleUserHomeDir(new File(dir, '.gradle')).build()
            project.evaluate()
            Set<Task> done = []
            args.drop(1).each { run(project.tasks.getByPath(it), done) }
            println 'BUILD SUCCESSFUL'
        } catch (Throwable e) {
            System.err.println "\nFAILURE: Build failed with an exception.\n\n* What went wrong:\n${e.message}"
            for (def cause = e.cause; cause != null; cause = cause.cause) {
                System.err.println "> ${cause.message}"
            }
            System.exit(1)
        }
    }

    static void run(Task task, Set<Task> done) {
        if (!done.add(task)) return
        task.taskDependencies.getDependencies(task).each { run(it, done) }
        println "> Task ${task.path}"
        task.actions.each { it.execute(task) }
    }
}
