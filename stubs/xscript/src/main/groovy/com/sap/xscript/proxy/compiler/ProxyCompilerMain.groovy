/*
 * Stand-in for the xscript generator's proxy compiler, which is not served. It reads the OData
 * metadata (CSDL/EDMX) file named by the first argument and writes the second argument, an .xs
 * file: one line per item to generate (package, service, entity, property, enum, member, set),
 * plus an option line for each flag it does not act on.
 */
package com.sap.xscript.proxy.compiler

import com.sap.xscript.compiler.EmbeddableMain

class ProxyCompilerMain extends EmbeddableMain {
    private static final Map<String, List<String>> PRIMITIVES = ['Edm.Boolean': ['boolean', 'Boolean'],
        'Edm.Int16': ['short', 'Short'], 'Edm.Int32': ['int', 'Integer'], 'Edm.Int64': ['long', 'Long'],
        'Edm.Single': ['float', 'Float'], 'Edm.Double': ['double', 'Double']]

    protected void compile() {
        List<String> files = [], out = []
        String packageName, serviceName
        boolean nullable, open, verbose
        Iterator<String> it = arguments.iterator()
        while (it.hasNext()) {
            String arg = it.next()
            switch (arg) {
                case '-package': packageName = it.next(); break
                case '-service': serviceName = it.next(); break
                case '-nullable:properties': nullable = true; break
                case '-open:enumerations': open = true; break
                case '-verbose': verbose = true; break
                default: (arg.startsWith('-') || files.size() == 2) ? out << "option ${arg}".toString() : files << arg
            }
        }
        File schemaFile = new File(files[0])
        def edmx
        try {
            edmx = new XmlSlurper().parse(schemaFile)
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read schema file ${schemaFile}: ${e.message}", e)
        }
        def schemas = edmx.'**'.findAll { it.name() == 'Schema' }
        def container = edmx.'**'.find { it.name() == 'EntityContainer' }
        out << "package ${packageName ?: schemas[0].@Namespace.text().toLowerCase()}".toString()
        out << "service ${serviceName ?: container.@Name}".toString()
        schemas.each { schema ->
            schema.EntityType.each { type ->
                out << "entity ${type.@Name}".toString()
                type.Property.each { p ->
                    out << "property ${p.@Name} ${javaType(p.@Type.text(), nullable && p.@Nullable != 'false')}".toString()
                }
            }
            schema.EnumType.each { type ->
                out << "enum ${type.@Name}".toString()
                type.Member.each { out << "member ${it.@Name}".toString() }
                if (open) out << 'member UNKNOWN'
            }
            schema.EntityContainer.EntitySet.each { out << "set ${it.@Name}".toString() }
        }
        if (verbose) println "Read ${schemaFile}:\n${out.join('\n')}"
        new File(files[1]).text = out.join('\n')
    }

    private static String javaType(String edmType, boolean boxed) {
        if (edmType.startsWith('Collection(')) return "java.util.List<${javaType(edmType[11..-2], true)}>"
        if (PRIMITIVES[edmType]) return PRIMITIVES[edmType][boxed ? 1 : 0]
        if (edmType == 'Edm.Decimal') return 'java.math.BigDecimal'
        edmType.startsWith('Edm.') ? 'String' : edmType.substring(edmType.lastIndexOf('.') + 1)
    }
}
