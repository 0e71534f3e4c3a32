/*
 * Holds the string constant "1" for shared use.
 */
package app.pay

object ConstantOne {


     const val ONE = "1"
}
