package app.feed.menu

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.models.Person
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable

/** [index] 3: the person shown at the top of a comment's menu was picked; their profile opens. */
class ChoiceCallback(@JvmField val index: Int) : MNConsumer<Person>, Serializable {
    override fun acceptThrows(person: Person) {
        sendNavigationCommand(NavigateToProfile(person.id))
    }
}
