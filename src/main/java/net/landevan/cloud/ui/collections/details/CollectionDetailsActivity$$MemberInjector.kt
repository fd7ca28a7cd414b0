/*
 * Fills the five injected fields of a CollectionDetailsActivity by asking the given Toothpick
 * scope for an instance of each field's type, one after another. The scope must be able to supply
 * every one of these types, so the activity opens and configures its scope chain before calling
 * inject.
 */
package net.landevan.cloud.ui.collections.details

import toothpick.MemberInjector
import toothpick.Scope

import net.landevan.libpersonal.features.FeatureSupport
import net.landevan.libpersonal.features.audioplayback.PlayAudioInteractor
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel

class `CollectionDetailsActivity$$MemberInjector` : MemberInjector<CollectionDetailsActivity> {

    override fun inject(target: CollectionDetailsActivity, scope: Scope) {
        target.presenter = scope.getInstance(CollectionDetailsPresenter::class.java)
        target.adapter = scope.getInstance(CollectionDetailsAdapter::class.java)
        target.playAudioInteractor = scope.getInstance(PlayAudioInteractor::class.java)
        target.featureSupport = scope.getInstance(FeatureSupport::class.java)
        target.transferTaskStatus = scope.getInstance(TransferTaskStatusModel::class.java)
    }
}
