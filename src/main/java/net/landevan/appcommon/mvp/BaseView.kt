/*
 * Marker interface with no members that bounds the view type presenters attach.
 */
package net.landevan.appcommon.mvp

interface BaseView
