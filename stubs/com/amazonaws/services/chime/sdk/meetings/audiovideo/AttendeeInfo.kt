// Stand-in for the Amazon Chime SDK (a media engine that is not rebuilt here): a meeting attendee.
package com.amazonaws.services.chime.sdk.meetings.audiovideo

data class AttendeeInfo(val attendeeId: String)
