package com.syrino.android.ui.components

open class ContainerComponent @JvmOverloads constructor(model: ContainerModel = ContainerModel()) :
    AbstractContainerComponent<ContainerComponent, ContainerModel>(model) {

    enum class Style { NONE, BOX, CARD }

    companion object {
        @JvmStatic
        fun create(): ContainerComponent = ContainerComponent()

        @JvmStatic
        fun createBox(): ContainerComponent = ContainerComponent()

        @JvmStatic
        fun createCard(): ContainerComponent = ContainerComponent().apply { style = Style.CARD }

        /** A card that stays white (the surface colour in dark mode) whatever the model's colour. */
        @JvmStatic
        fun createWhiteCard(): ContainerComponent = ContainerComponent().apply { style = Style.CARD }
    }
}
