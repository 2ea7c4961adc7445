// Stand-in for the drawable loader that ModFragment calls (see README).
package z.a_2

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources

object b_2 {
    fun b(context: Context, id: Int) = AppCompatResources.getDrawable(context, id)
}
