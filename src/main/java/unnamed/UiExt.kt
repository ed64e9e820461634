/*
 * clicks emits Unit per click, replacing the view's listener and never completing; runOnUiThread
 * always posts to the main looper, even from it.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import io.reactivex.rxjava3.core.Observable

fun clicks(view: View): Observable<Unit> = Observable.create { emitter ->
    view.setOnClickListener { emitter.onNext(Unit) }
}

fun Context.runOnUiThread(action: () -> Unit) {
    Handler(Looper.getMainLooper()).post(action)
}
