package net.landevan.cloud.ui.dash

import io.reactivex.Single
import net.landevan.libpersonal.data.domain.DashItem
import net.landevan.libpersonal.features.dash.DashboardModel as LatestContent

/** The latest content as the dashboard presenter asks for it (DashAdapterDataCreator.latest). */
fun DashAdapterDataCreator.getLatest(): Single<LatestContent> = latest

/** Keeps the dashboard entries (DashboardModel.updateItems). */
fun DashboardModel.setEntries(entries: List<DashItem>) = updateItems(entries)
