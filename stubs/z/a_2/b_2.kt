// Stand-in for the library that loads drawables.
package z.a_2

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources

object b_2 {
    fun b(context: Context, id: Int) = AppCompatResources.getDrawable(context, id)
}
