/*
 * Pairs a module name with a page id; toString prints both.
 */
package report.page

data class ModulePageParams(
    val moduleName: String,
    val pageId: String
) {
    override fun toString(): String = "XMModulePageParams(moduleName=$moduleName, pageId=$pageId)"
}
