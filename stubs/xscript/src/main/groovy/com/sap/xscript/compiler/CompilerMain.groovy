/*
 * Stand-in for the xscript compiler, which is not served. It reads an .xs file written by the
 * proxy compiler and writes Java sources under -d, in the package's folders, from the templates
 * in the -X:home folder: a bean class per entity, an enum per enum and the service class. The
 * list of written files goes to xscript.core.javadoc.files in the -d folder.
 */
package com.sap.xscript.compiler

import groovy.text.SimpleTemplateEngine

class CompilerMain extends EmbeddableMain {
    protected void compile() {
        String xsFile, home, targetDir, header = ''
        boolean verbose
        Iterator<String> it = arguments.iterator()
        while (it.hasNext()) {
            String arg = it.next()
            if (arg == '-X:home') home = it.next()
            else if (arg == '-d') targetDir = it.next()
            else if (arg.startsWith('-product:')) header = arg.substring('-product:'.length())
            else if (arg == '-verbose') verbose = true
            else if (!arg.startsWith('-')) xsFile = arg
        }
        if (home == null || !new File(home).isDirectory()) throw new IllegalArgumentException("-X:home is not a folder: ${home}")
        def engine = new SimpleTemplateEngine()
        def templates = ['entity', 'enum', 'service'].collectEntries { [it, engine.createTemplate(new File(home, "${it}.template"))] }

        String packageName
        Map service, current
        List<Map> classes = []
        new File(xsFile).eachLine { line ->
            def (kind, name, type) = line.tokenize(' ')
            switch (kind) {
                case 'package': packageName = name; break
                case 'service': classes << (service = [kind: kind, name: name, items: []]); break
                case 'entity': case 'enum': classes << (current = [kind: kind, name: name, items: []]); break
                case 'property': current.items << [name: name, type: type]; break
                case 'member': current.items << name; break
                case 'set': service.items << name
            }
        }
        File packageDir = new File(targetDir, packageName.replace('.', '/'))
        packageDir.mkdirs()
        List<File> written = classes.collect { c ->
            File file = new File(packageDir, "${c.name}.java")
            file.text = templates[c.kind].make(c + [header: header, packageName: packageName]).toString()
            if (verbose) println "Wrote ${file}"
            file
        }
        new File(targetDir, 'xscript.core.javadoc.files').text = written.join('\n')
    }
}
