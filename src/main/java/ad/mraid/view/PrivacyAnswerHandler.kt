/*
 * Callback that stores the user's data-privacy answer, plus a flag that an answer was given,
 * through the owner's repository.
 */
package ad.mraid.view

class PrivacyAnswerHandler(private val owner: BaseMraidActivity) : (Boolean) -> Unit {

    override fun invoke(answer: Boolean) {
        owner.dataPrivacyRepositoryRef.get().apply {
            metadataRepository.store("io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY", answer)
            metadataRepository.store("io.privonor.wave.DID_USER_ANSWER_TO_DATA_PRIVACY", true)
        }
    }
}
