/*
 * Turns progress into text; the default text is empty unless overridden.
 */
package app.progressbar

interface Formatter {
  fun getDefaultText(): String {
    return ""
  }

  fun format(progress: Float): String
}
