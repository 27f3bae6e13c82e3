/*
 * Tells Hilt to supply DefaultCampaignRepository wherever CampaignRepository is injected. Whether
 * one instance is shared depends on any scope annotation on DefaultCampaignRepository itself.
 */
package jp.co.fenvelin.android.love_baby.repository.campaign.di

import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import dagger.Binds
import dagger.Module
import jp.co.fenvelin.android.love_baby.repository.campaign.CampaignRepository
import jp.co.fenvelin.android.love_baby.repository.campaign.DefaultCampaignRepository

@Module
@InstallIn(SingletonComponent::class)
interface CampaignRepositoryModule {
    @Binds
    fun bindCampaignRepository(defaultCampaignRepository: DefaultCampaignRepository): CampaignRepository
}
