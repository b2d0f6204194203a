/*
 * Callback the personal profile page uses to ask its host to start profile editing.
 */
package f.c.a.n.m0.profile

interface ProfileActionListener {

    fun onEditRequested()
}
