/*
 * Target offset for the exit slide: a fixed 300 px to the left, whatever width is passed.
 */
package app.navigation

internal object SlideOutOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int) = -300
}
