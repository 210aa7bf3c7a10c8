package app.feed.menu

import app.delegates.ActionThunk
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person
import java.io.Serializable

/** [index] 3: the person shown at the top of a comment's menu was picked; their profile opens. */
class ChoiceCallback(@JvmField val index: Int) : MNConsumer<Person>, Serializable {
    override fun acceptThrows(person: Person) {
        ActionThunk(person, 8).invoke()
    }
}
