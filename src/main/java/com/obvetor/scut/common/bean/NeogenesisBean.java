/*
 * Builds fresh icon lists for the new-student menus, one static method per section. Each call
 * returns a new ArrayList, so callers may modify it without affecting later calls, and entries
 * stay in the order they are added.
 */
package com.obvetor.scut.common.bean;

import com.obvetor.scut.R;

import java.util.ArrayList;

public class NeogenesisBean {

	/** 录取新生 */
	public static ArrayList<MainIconBean> getNeogenesisRegisterBean() {
		// Five entries; the last title ends with a trailing space, which matters to any code that
		// matches titles by equality.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_register_notification,
				"迎新通知"));

		list.add(new MainIconBean(R.drawable.main_register_consult, "在线咨询"));

		list.add(new MainIconBean(R.drawable.main_register_dormitory, "学号宿舍"));
		
		list.add(new MainIconBean(R.drawable.main_register_charge, "缴费"));
		
		list.add(new MainIconBean(R.drawable.main_register_plan, "培养计划 "));
		
		return list;
	}

	/** 学生 */
	public static ArrayList<MainIconBean> getNeogenesisDeanBean() {
		// Nine entries with the same icons and order as StudentBean.getStudentDeanBean; only the
		// seventh title's text differs.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_dean_notification, "教务通知"));

		list.add(new MainIconBean(R.drawable.main_dean_order, "打印预约"));

		list.add(new MainIconBean(R.drawable.main_dean_select, "成绩查询"));

		list.add(new MainIconBean(R.drawable.main_dean_ranking, "绩点与排名"));

		list.add(new MainIconBean(R.drawable.main_dean_curriculum, "课表"));
		

		list.add(new MainIconBean(R.drawable.main_dean_en, "四六级"));
		
		list.add(new MainIconBean(R.drawable.main_dean_classroom_select, "新教室查询"));

		list.add(new MainIconBean(R.drawable.main_dean_publicity, "成绩公示"));

		list.add(new MainIconBean(R.drawable.main_dean_examine_select, "考试查询 "));

		
		return list;
	}

	/** 其他 */
	public static ArrayList<MainIconBean> getNeogenesisOtherBean() {
		// Same four entries as the other-section lists of StudentBean and TeacherBean.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_other_calendar, "校历"));

		list.add(new MainIconBean(R.drawable.main_other_guide, "办事指南"));

		list.add(new MainIconBean(R.drawable.main_other_user, "个人中心"));

		list.add(new MainIconBean(R.drawable.main_other_feedback, "意见反馈"));

		return list;
	}
}
