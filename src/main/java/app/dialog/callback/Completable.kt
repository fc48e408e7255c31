/*
 * Interface with a single no-argument complete() callback, generic over two type parameters.
 */
package app.dialog.callback

interface Completable<IT, SL> {

    fun complete()


}
