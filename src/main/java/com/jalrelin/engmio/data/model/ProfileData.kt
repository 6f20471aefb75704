package com.jalrelin.engmio.data.model

/**
 * The profile answer of api/1/apiprof/, read by Gson in ProfileActivity.
 * members_days_choices maps a membership period in days to its price.
 */
data class ProfileData(
    val email_confirmation: String,
    val end_date_of_membership_text: String,
    val membership_status_info: Boolean,
    val members_days_choices: Map<String, String>
)
