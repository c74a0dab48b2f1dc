/*
 * Start offset for the enter slide: a fixed 300 px to the right, whatever width is passed.
 */
package app.navigation

internal object SlideInOffset : (Int) -> Int {
    override fun invoke(fullWidth: Int) = 300
}
